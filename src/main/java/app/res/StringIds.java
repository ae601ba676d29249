package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one string resource id per name, for code that reads them without the R class.
 */
public final class StringIds {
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
    public static final int api_response_unexpected_error = R.string.api_response_unexpected_error;
    public static final int app_name = R.string.app_name;
    public static final int become_pro_add_new_metric_value = R.string.become_pro_add_new_metric_value;
    public static final int become_pro_become_pro = R.string.become_pro_become_pro;
    public static final int become_pro_create_more_workouts = R.string.become_pro_create_more_workouts;
    public static final int become_pro_create_new_meal = R.string.become_pro_create_new_meal;
    public static final int become_pro_custom_diet_plan = R.string.become_pro_custom_diet_plan;
    public static final int become_pro_nutrition_branded_non_pro = R.string.become_pro_nutrition_branded_non_pro;
    public static final int become_pro_play_video_of_pro_activity = R.string.become_pro_play_video_of_pro_activity;
    public static final int become_pro_track_heart_rate = R.string.become_pro_track_heart_rate;
    public static final int become_pro_view_pro_workout = R.string.become_pro_view_pro_workout;
    public static final int cm = R.string.cm;
    public static final int distance_imperial = R.string.distance_imperial;
    public static final int distance_metric = R.string.distance_metric;
    public static final int distance_unit_imperial = R.string.distance_unit_imperial;
    public static final int distance_unit_metric = R.string.distance_unit_metric;
    public static final int duration_hours_veryshort = R.string.duration_hours_veryshort;
    public static final int duration_minutes_veryshort = R.string.duration_minutes_veryshort;
    public static final int duration_seconds_veryshort = R.string.duration_seconds_veryshort;
    public static final int inch = R.string.inch;
    public static final int learn_more = R.string.learn_more;
    public static final int speed_imperial = R.string.speed_imperial;
    public static final int speed_metric = R.string.speed_metric;
    public static final int speed_unit_imperial = R.string.speed_unit_imperial;
    public static final int speed_unit_metric = R.string.speed_unit_metric;
    public static final int weight_unit_imperial = R.string.weight_unit_imperial;
    public static final int weight_unit_metric = R.string.weight_unit_metric;
}
