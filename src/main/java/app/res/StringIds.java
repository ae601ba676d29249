/*
 * Copies string ids from the app's R class into constants of one class, so each string can be used
 * under app.res.StringIds. Every field has the name of the R.string entry it holds, and fields are
 * sorted alphabetically. Adding a string here means adding a field whose name matches an existing
 * R.string entry.
 */
package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one string resource id per name, for code that reads them without the R class.
 */
public final class StringIds {
    /**
     * The api_response_ ids name the API answers they are shown for, such as an email already in
     * use or a password that is too short or too long.
     */
    public static final int api_response_email_in_use = R.string.api_response_email_in_use;
    public static final int api_response_email_invalid_email_address = R.string.api_response_email_invalid_email_address;
    public static final int api_response_email_required = R.string.api_response_email_required;
    public static final int api_response_invalid_chars_new_password = R.string.api_response_invalid_chars_new_password;
    public static final int api_response_invalid_timezone = R.string.api_response_invalid_timezone;
    public static final int api_response_member_already_has_user = R.string.api_response_member_already_has_user;
    public static final int api_response_member_not_found = R.string.api_response_member_not_found;
    public static final int api_response_multiple_members_found = R.string.api_response_multiple_members_found;
    public static final int api_response_password_required = R.string.api_response_password_required;
    public static final int api_response_too_long_email_address = R.string.api_response_too_long_email_address;
    public static final int api_response_too_long_new_password = R.string.api_response_too_long_new_password;
    public static final int api_response_too_short_email_address = R.string.api_response_too_short_email_address;
    public static final int api_response_too_short_new_password = R.string.api_response_too_short_new_password;
    /**
     * The api_response_ id with no specific case in its name.
     */
    public static final int api_response_unexpected_error = R.string.api_response_unexpected_error;
    /**
     * The app's name string.
     */
    public static final int app_name = R.string.app_name;
    /**
     * The become_pro_ ids are grouped by prefix; each name gives the action it goes with, such as
     * adding a metric value or tracking heart rate.
     */
    public static final int become_pro_add_new_metric_value = R.string.become_pro_add_new_metric_value;
    public static final int become_pro_become_pro = R.string.become_pro_become_pro;
    public static final int become_pro_create_more_workouts = R.string.become_pro_create_more_workouts;
    public static final int become_pro_create_new_meal = R.string.become_pro_create_new_meal;
    public static final int become_pro_custom_diet_plan = R.string.become_pro_custom_diet_plan;
    public static final int become_pro_nutrition_branded_non_pro = R.string.become_pro_nutrition_branded_non_pro;
    public static final int become_pro_play_video_of_pro_activity = R.string.become_pro_play_video_of_pro_activity;
    public static final int become_pro_track_heart_rate = R.string.become_pro_track_heart_rate;
    public static final int become_pro_view_pro_workout = R.string.become_pro_view_pro_workout;
    /**
     * Club and general privacy strings sit in two places in the sorted order; one club_ entry
     * holds a URL string.
     */
    public static final int club_privacy_statement_url = R.string.club_privacy_statement_url;
    public static final int club_privacy_terms_and_conditions_statement = R.string.club_privacy_terms_and_conditions_statement;
    /**
     * Unit strings are split by the sort: cm here, inch further down.
     */
    public static final int cm = R.string.cm;
    public static final int dialog_button_cancel = R.string.dialog_button_cancel;
    public static final int dialog_button_ok = R.string.dialog_button_ok;
    /**
     * Each distance and speed quantity has four ids: metric and imperial, with and without _unit
     * in the name.
     */
    public static final int distance_imperial = R.string.distance_imperial;
    public static final int distance_metric = R.string.distance_metric;
    public static final int distance_unit_imperial = R.string.distance_unit_imperial;
    public static final int distance_unit_metric = R.string.distance_unit_metric;
    /**
     * Three very short duration strings, one each for hours, minutes and seconds.
     */
    public static final int duration_hours_veryshort = R.string.duration_hours_veryshort;
    public static final int duration_minutes_veryshort = R.string.duration_minutes_veryshort;
    public static final int duration_seconds_veryshort = R.string.duration_seconds_veryshort;
    /**
     * Names of audiences: everyone in the club, everyone of the platform, and, further down,
     * myself and staff_members.
     */
    public static final int everyone_in_my_club = R.string.everyone_in_my_club;
    public static final int everyone_of_virtuagym = R.string.everyone_of_virtuagym;
    public static final int inch = R.string.inch;
    public static final int learn_more = R.string.learn_more;
    /**
     * Five level strings; sorted alphabetically, their order here is not the order of the levels.
     */
    public static final int level_advanced = R.string.level_advanced;
    public static final int level_beginner = R.string.level_beginner;
    public static final int level_expert = R.string.level_expert;
    public static final int level_intermediate = R.string.level_intermediate;
    public static final int level_novice = R.string.level_novice;
    public static final int myself = R.string.myself;
    /**
     * Seven plan goal strings, numbered 1 to 7 in their names, so sorting keeps them in number
     * order.
     */
    public static final int plan_goal_1_lose_weight = R.string.plan_goal_1_lose_weight;
    public static final int plan_goal_2_build_muscle = R.string.plan_goal_2_build_muscle;
    public static final int plan_goal_3_well_being = R.string.plan_goal_3_well_being;
    public static final int plan_goal_4_performance = R.string.plan_goal_4_performance;
    public static final int plan_goal_5_rehab = R.string.plan_goal_5_rehab;
    public static final int plan_goal_6_get_fit = R.string.plan_goal_6_get_fit;
    public static final int plan_goal_7_shape_and_tone = R.string.plan_goal_7_shape_and_tone;
    /**
     * The general privacy and terms strings, apart from the club_ ones above.
     */
    public static final int privacy_statement = R.string.privacy_statement;
    public static final int privacy_terms_and_conditions_statement = R.string.privacy_terms_and_conditions_statement;
    /**
     * The speed ids follow the same four-way split as the distance ids.
     */
    public static final int speed_imperial = R.string.speed_imperial;
    public static final int speed_metric = R.string.speed_metric;
    public static final int speed_unit_imperial = R.string.speed_unit_imperial;
    public static final int speed_unit_metric = R.string.speed_unit_metric;
    public static final int staff_members = R.string.staff_members;
    /**
     * The terms title string.
     */
    public static final int terms_and_conditions_title = R.string.terms_and_conditions_title;
    /**
     * Weight has only the _unit_ pair, metric and imperial.
     */
    public static final int weight_unit_imperial = R.string.weight_unit_imperial;
    public static final int weight_unit_metric = R.string.weight_unit_metric;
}
