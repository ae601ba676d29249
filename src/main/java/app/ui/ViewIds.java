/*
 * Mirrors 52 view ids of the generated R.id class as int constants with the same names, so callers
 * can name a view through this one class. Each value is copied from R.id, so it matches the layout
 * ids of the same build. If an id is renamed or removed in the layouts, this class stops compiling
 * instead of failing at run time. Each constant is a plain int, so an id from here can be passed
 * to any findViewById call; the compiler does not check that the view belongs to the layout being
 * searched.
 */
package app.ui;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one view id resource id per name, for code that reads them without the R class.
 */
public final class ViewIds {
    /**
     * The fields are kept in alphabetical order by name. Add new ones in place so that a duplicate
     * stands out.
     */
    public static final int activities_card = R.id.activities_card;
    public static final int bar_progress = R.id.bar_progress;
    public static final int button_skip = R.id.button_skip;
    public static final int calories = R.id.calories;
    public static final int card = R.id.card;
    public static final int card_icon = R.id.card_icon;
    public static final int card_text = R.id.card_text;
    public static final int cardio_data = R.id.cardio_data;
    public static final int cardio_metadata = R.id.cardio_metadata;
    public static final int category = R.id.category;
    public static final int club_workouts_card = R.id.club_workouts_card;
    public static final int coach_tip_card = R.id.coach_tip_card;
    public static final int content = R.id.content;
    public static final int day_info = R.id.day_info;
    public static final int day_name = R.id.day_name;
    public static final int device_scanner_list = R.id.device_scanner_list;
    public static final int device_setting_call_notifications_switch = R.id.device_setting_call_notifications_switch;
    public static final int device_setting_whatsapp_notifications_switch = R.id.device_setting_whatsapp_notifications_switch;
    public static final int distance_holder = R.id.distance_holder;
    public static final int duration = R.id.duration;
    public static final int fab_button = R.id.fab_button;
    public static final int female_coach_selected = R.id.female_coach_selected;
    public static final int indicator = R.id.indicator;
    public static final int kcal_holder = R.id.kcal_holder;
    public static final int label = R.id.label;
    public static final int label_holder = R.id.label_holder;
    public static final int level = R.id.level;
    public static final int list = R.id.list;
    public static final int loader = R.id.loader;
    public static final int main_stat_holder = R.id.main_stat_holder;
    public static final int male_coach_selected = R.id.male_coach_selected;
    public static final int muscle_avatar = R.id.muscle_avatar;
    public static final int no_content = R.id.no_content;
    public static final int pointer_icon = R.id.pointer_icon;
    public static final int portal_locked_text = R.id.portal_locked_text;
    /**
     * progress and progress_bar are different ids. Using the wrong one still compiles, but the
     * lookup returns another view or null.
     */
    public static final int progress = R.id.progress;
    public static final int progress_bar = R.id.progress_bar;
    public static final int root_view = R.id.root_view;
    public static final int screen_container = R.id.screen_container;
    public static final int scroll_view = R.id.scroll_view;
    public static final int send_feedback = R.id.send_feedback;
    public static final int sets_container = R.id.sets_container;
    public static final int speed_holder = R.id.speed_holder;
    public static final int strength_metadata = R.id.strength_metadata;
    public static final int stroke_view = R.id.stroke_view;
    public static final int toolbar = R.id.toolbar;
    public static final int tooltips_settings = R.id.tooltips_settings;
    /**
     * video and video_view are also distinct ids, so the same care applies.
     */
    public static final int video = R.id.video;
    public static final int video_view = R.id.video_view;
    public static final int view_pager = R.id.view_pager;
    public static final int workout_information_holder = R.id.workout_information_holder;
    public static final int zoom_image = R.id.zoom_image;
}
