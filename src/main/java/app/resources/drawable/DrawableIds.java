/*
 * Holds a fixed table of int identifiers, one public static final field per drawable name, so
 * other code can refer to each drawable by a checked name instead of a raw number. Most fields are
 * compile-time constants that the Java compiler copies into every class that reads them. Eight
 * neo_health_ fields are blank finals instead, filled by the static initializer when the class is
 * first initialized, so readers fetch those from this class at run time. The values rise strictly
 * in declaration order, so no two names share a value.
 */
package app.resources.drawable;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so callers write
 * DrawableIds.name without an instance. A new field needs a value not used here; because the table
 * is strictly ascending, a duplicate would break that order and leave two names that cannot be
 * told apart by value.
 */
public final class DrawableIds {
    /**
     * A constant-expression initializer makes this a compile-time constant. javac copies
     * 2131230746 into each class that reads it, so changing the number here does not reach callers
     * that are already compiled until they are recompiled too. Constants like this may also appear
     * in switch case labels and annotation values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230746;
    public static final int abc_action_bar_item_background_material = 2131230747;
    public static final int abc_btn_borderless_material = 2131230748;
    public static final int abc_btn_check_material = 2131230749;
    public static final int abc_btn_check_material_anim = 2131230750;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;
    public static final int abc_btn_colored_material = 2131230753;
    public static final int abc_btn_default_mtrl_shape = 2131230754;
    public static final int abc_btn_radio_material = 2131230755;
    public static final int abc_btn_radio_material_anim = 2131230756;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230759;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230760;
    public static final int abc_cab_background_internal_bg = 2131230761;
    public static final int abc_cab_background_top_material = 2131230762;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230763;
    public static final int abc_control_background_material = 2131230764;
    public static final int abc_dialog_material_background = 2131230765;
    public static final int abc_edit_text_material = 2131230766;
    public static final int abc_ic_ab_back_material = 2131230767;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230768;
    public static final int abc_ic_clear_material = 2131230769;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230770;
    public static final int abc_ic_go_search_api_material = 2131230771;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230772;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230773;
    public static final int abc_ic_menu_overflow_material = 2131230774;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230775;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230776;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230777;
    public static final int abc_ic_search_api_material = 2131230778;
    public static final int abc_ic_star_black_16dp = 2131230779;
    public static final int abc_ic_star_black_36dp = 2131230780;
    public static final int abc_ic_star_black_48dp = 2131230781;
    public static final int abc_ic_star_half_black_16dp = 2131230782;
    public static final int abc_ic_star_half_black_36dp = 2131230783;
    public static final int abc_ic_star_half_black_48dp = 2131230784;
    public static final int abc_ic_voice_search_api_material = 2131230785;
    public static final int abc_item_background_holo_dark = 2131230786;
    public static final int abc_item_background_holo_light = 2131230787;
    public static final int abc_list_divider_material = 2131230788;
    public static final int abc_list_divider_mtrl_alpha = 2131230789;
    public static final int abc_list_focused_holo = 2131230790;
    public static final int abc_list_longpressed_holo = 2131230791;
    public static final int abc_list_pressed_holo_dark = 2131230792;
    public static final int abc_list_pressed_holo_light = 2131230793;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230794;
    public static final int abc_list_selector_background_transition_holo_light = 2131230795;
    public static final int abc_list_selector_disabled_holo_dark = 2131230796;
    public static final int abc_list_selector_disabled_holo_light = 2131230797;
    public static final int abc_list_selector_holo_dark = 2131230798;
    public static final int abc_list_selector_holo_light = 2131230799;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230800;
    public static final int abc_popup_background_mtrl_mult = 2131230801;
    public static final int abc_ratingbar_indicator_material = 2131230802;
    public static final int abc_ratingbar_material = 2131230803;
    public static final int abc_ratingbar_small_material = 2131230804;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230805;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230806;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230807;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230808;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230809;
    public static final int abc_seekbar_thumb_material = 2131230810;
    public static final int abc_seekbar_tick_mark_material = 2131230811;
    public static final int abc_seekbar_track_material = 2131230812;
    public static final int abc_spinner_mtrl_am_alpha = 2131230813;
    public static final int abc_spinner_textfield_background_material = 2131230814;
    public static final int abc_switch_thumb_material = 2131230815;
    public static final int abc_switch_track_mtrl_alpha = 2131230816;
    public static final int abc_tab_indicator_material = 2131230817;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230818;
    public static final int abc_text_cursor_material = 2131230819;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230820;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230821;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230822;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230823;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230824;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230825;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230826;
    public static final int abc_textfield_default_mtrl_alpha = 2131230827;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230828;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230829;
    public static final int abc_textfield_search_material = 2131230830;
    /**
     * This closes an unbroken run that starts at abc_ab_share_pack_mtrl_alpha. Across those 86
     * fields the value rises by exactly one per field: 2131230746 plus 85 gives 2131230831 here.
     */
    public static final int abc_vector_test = 2131230831;
    /**
     * The numbering jumps from 2131230831 to 2131230837 here, skipping five values. Gaps like this
     * recur through the table (2131230849 to 2131230854 a few lines down), so a field's value
     * cannot be found by adding one to its neighbour's.
     */
    public static final int app_fitness_logo = 2131230837;
    public static final int app_food_logo = 2131230838;
    public static final int arrow_dropdown = 2131230841;
    public static final int avd_hide_password = 2131230842;
    public static final int avd_show_password = 2131230843;
    public static final int become_pro_dialog_bg = 2131230847;
    public static final int bg_snackbar = 2131230849;
    /**
     * The two checkbox states and their two transitions take four adjacent values, 2131230854 to
     * 2131230857. The radio group right after takes the next four, 2131230858 to 2131230861.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230854;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230855;
    public static final int btn_checkbox_unchecked_mtrl = 2131230856;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230857;
    public static final int btn_radio_off_mtrl = 2131230858;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230859;
    public static final int btn_radio_on_mtrl = 2131230860;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230861;
    /**
     * The six callout positions run consecutively from 2131230872 to 2131230877, in the same order
     * as the names: left, middle and right, each with bottom before top.
     */
    public static final int callout_left_bottom = 2131230872;
    public static final int callout_left_top = 2131230873;
    public static final int callout_middle_bottom = 2131230874;
    public static final int callout_middle_top = 2131230875;
    public static final int callout_right_bottom = 2131230876;
    public static final int callout_right_top = 2131230877;
    /**
     * The four circle variants take 2131230884 to 2131230887. The next field,
     * coach_frontpage_overlay, jumps to 2131230896.
     */
    public static final int circle_filled = 2131230884;
    public static final int circle_filled_grey = 2131230885;
    public static final int circle_grey = 2131230886;
    public static final int circle_white = 2131230887;
    public static final int coach_frontpage_overlay = 2131230896;
    /**
     * This block of nineteen fields runs without a gap from 2131230900 to 2131230918, nineteen
     * values for nineteen names.
     */
    public static final int com_facebook_auth_dialog_background = 2131230900;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230901;
    public static final int com_facebook_auth_dialog_header_background = 2131230902;
    public static final int com_facebook_button_background = 2131230903;
    public static final int com_facebook_button_icon = 2131230904;
    public static final int com_facebook_button_like_background = 2131230905;
    public static final int com_facebook_button_like_icon_selected = 2131230906;
    public static final int com_facebook_close = 2131230907;
    public static final int com_facebook_favicon_blue = 2131230908;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230909;
    public static final int com_facebook_profile_picture_blank_square = 2131230910;
    public static final int com_facebook_tooltip_black_background = 2131230911;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230912;
    public static final int com_facebook_tooltip_black_topnub = 2131230913;
    public static final int com_facebook_tooltip_black_xout = 2131230914;
    public static final int com_facebook_tooltip_blue_background = 2131230915;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230916;
    public static final int com_facebook_tooltip_blue_topnub = 2131230917;
    public static final int com_facebook_tooltip_blue_xout = 2131230918;
    public static final int common_full_open_on_phone = 2131230919;
    /**
     * The sign-in button group continues the run that common_full_open_on_phone started at
     * 2131230919 and goes on through 2131230937. Each icon and text variant has dark, light,
     * focused, normal and normal_background forms. Putting a new name in the middle would mean
     * renumbering every later field to keep the ascending order.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230920;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230921;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230922;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230923;
    public static final int common_google_signin_btn_icon_disabled = 2131230924;
    public static final int common_google_signin_btn_icon_light = 2131230925;
    public static final int common_google_signin_btn_icon_light_focused = 2131230926;
    public static final int common_google_signin_btn_icon_light_normal = 2131230927;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230928;
    public static final int common_google_signin_btn_text_dark = 2131230929;
    public static final int common_google_signin_btn_text_dark_focused = 2131230930;
    public static final int common_google_signin_btn_text_dark_normal = 2131230931;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230932;
    public static final int common_google_signin_btn_text_disabled = 2131230933;
    public static final int common_google_signin_btn_text_light = 2131230934;
    public static final int common_google_signin_btn_text_light_focused = 2131230935;
    public static final int common_google_signin_btn_text_light_normal = 2131230936;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230937;
    /**
     * The four confetti shapes sit at 2131230938 to 2131230941, right after the sign-in group ends
     * at 2131230937.
     */
    public static final int confetti_circle = 2131230938;
    public static final int confetti_line = 2131230939;
    public static final int confetti_plus = 2131230940;
    public static final int confetti_stip = 2131230941;
    /**
     * Numbering resumes at 2131230954 after confetti_stip at 2131230941. The six design_ fields
     * then run consecutively to 2131230959.
     */
    public static final int design_bottom_navigation_item_background = 2131230954;
    public static final int design_fab_background = 2131230955;
    public static final int design_ic_visibility = 2131230956;
    public static final int design_ic_visibility_off = 2131230957;
    public static final int design_password_eye = 2131230958;
    public static final int design_snackbar_background = 2131230959;
    public static final int edit_text_error_line = 2131230963;
    public static final int empty_indicator = 2131230964;
    public static final int exercise_icon_white = 2131230968;
    public static final int fab_add = 2131230969;
    public static final int filled_indicator = 2131230972;
    /**
     * The two gender icons and the container take 2131230981 to 2131230983, directly followed by
     * the two googleg_ variants at 2131230984 and 2131230985.
     */
    public static final int gender_icon_female = 2131230981;
    public static final int gender_icon_male = 2131230982;
    public static final int gender_selection_container = 2131230983;
    public static final int googleg_disabled_color_18 = 2131230984;
    public static final int googleg_standard_color_18 = 2131230985;
    public static final int gradient_button_ripple = 2131230986;
    public static final int i = 2131230987;
    public static final int ic_action_scan_qrcode = 2131230997;
    /**
     * From ic_action_scan_qrcode at 2131230997 the jump to 2131231039 skips 41 values. This is one
     * of the larger holes in the table.
     */
    public static final int ic_add_black_24dp = 2131231039;
    public static final int ic_ads_icon = 2131231041;
    public static final int ic_arc_reversed = 2131231045;
    public static final int ic_arrow_back_white_24dp = 2131231048;
    public static final int ic_arrow_down = 2131231049;
    public static final int ic_arrow_drop_down_black_24dp = 2131231050;
    public static final int ic_arrow_up = 2131231053;
    public static final int ic_birthday = 2131231057;
    public static final int ic_cab_done_holo_dark = 2131231067;
    public static final int ic_check = 2131231086;
    public static final int ic_chevron_right_black_24dp = 2131231089;
    public static final int ic_clear_white_24dp = 2131231093;
    public static final int ic_close_icon = 2131231099;
    public static final int ic_composition_icon = 2131231111;
    public static final int ic_connection_link = 2131231112;
    public static final int ic_delete_white_24dp = 2131231118;
    public static final int ic_diary_today = 2131231125;
    public static final int ic_drag_handle = 2131231129;
    public static final int ic_empty_state_progress = 2131231136;
    public static final int ic_facebook = 2131231139;
    /**
     * The female trio, active, inactive and symbol, takes 2131231143 to 2131231145. The male trio
     * below mirrors it at 2131231200 to 2131231202.
     */
    public static final int ic_female_icon_active = 2131231143;
    public static final int ic_female_icon_inactive = 2131231144;
    public static final int ic_female_symbol = 2131231145;
    public static final int ic_group = 2131231159;
    public static final int ic_heart = 2131231164;
    public static final int ic_heart_black_24dp = 2131231165;
    public static final int ic_heart_outlined = 2131231166;
    public static final int ic_heart_white_24dp = 2131231169;
    public static final int ic_height = 2131231170;
    public static final int ic_infinity_outline_circle_icon = 2131231178;
    public static final int ic_info_filled = 2131231179;
    /**
     * ic_level_1 to ic_level_3 take three adjacent values, so level n from 1 to 3 equals
     * 2131231182 plus n; for example, 2 gives 2131231184. This works only because the three happen
     * to be adjacent, and nothing in the class guarantees it.
     */
    public static final int ic_level_1 = 2131231183;
    public static final int ic_level_2 = 2131231184;
    public static final int ic_level_3 = 2131231185;
    public static final int ic_location_filled = 2131231191;
    public static final int ic_lock = 2131231193;
    public static final int ic_lock_black_24dp = 2131231194;
    public static final int ic_male_icon_active = 2131231200;
    public static final int ic_male_icon_inactive = 2131231201;
    public static final int ic_male_symbol = 2131231202;
    public static final int ic_menu_app_workouts_white = 2131231217;
    public static final int ic_menu_moreoverflow_mtrl_alpha_grey = 2131231219;
    public static final int ic_minus_outline = 2131231224;
    public static final int ic_mode_edit_black_24dp = 2131231226;
    public static final int ic_mode_edit_white_24dp = 2131231227;
    public static final int ic_mtrl_checked_circle = 2131231230;
    public static final int ic_mtrl_chip_checked_black = 2131231231;
    public static final int ic_mtrl_chip_checked_circle = 2131231232;
    public static final int ic_mtrl_chip_close_circle = 2131231233;
    public static final int ic_no_search_results = 2131231238;
    public static final int ic_notify = 2131231244;
    public static final int ic_notify_msg = 2131231245;
    public static final int ic_notify_sync = 2131231246;
    public static final int ic_play = 2131231263;
    public static final int ic_play_arrow_white_24dp = 2131231264;
    public static final int ic_plus = 2131231266;
    public static final int ic_plus_outline = 2131231268;
    public static final int ic_post_pencil = 2131231269;
    /**
     * The fourteen pro_ icon fields from here to ic_pro_video_icon run with no gap from 2131231272
     * to 2131231285. That matches the count: 2131231285 minus 2131231272 plus one is 14.
     */
    public static final int ic_pro_activities_icon = 2131231272;
    public static final int ic_pro_arc = 2131231273;
    public static final int ic_pro_background = 2131231274;
    public static final int ic_pro_background_stars = 2131231275;
    public static final int ic_pro_banner = 2131231276;
    public static final int ic_pro_banner_stars = 2131231277;
    public static final int ic_pro_confirmation_background = 2131231278;
    public static final int ic_pro_custom_nutrition_icon = 2131231279;
    public static final int ic_pro_label = 2131231280;
    public static final int ic_pro_label_white = 2131231281;
    public static final int ic_pro_nutrition_plans_icon = 2131231282;
    public static final int ic_pro_salad_icon = 2131231283;
    public static final int ic_pro_tracking_icon = 2131231284;
    public static final int ic_pro_video_icon = 2131231285;
    public static final int ic_scale = 2131231304;
    public static final int ic_search_24dp = 2131231309;
    public static final int ic_search_white_24dp = 2131231310;
    /**
     * The three skill icons follow the same pattern as the levels: skill n from 1 to 3 equals
     * 2131231313 plus n, and 3 gives 2131231316.
     */
    public static final int ic_skill_icon_1 = 2131231314;
    public static final int ic_skill_icon_2 = 2131231315;
    public static final int ic_skill_icon_3 = 2131231316;
    public static final int ic_star = 2131231322;
    public static final int ic_star_white = 2131231323;
    public static final int ic_steps = 2131231330;
    public static final int ic_sync_white_24dp = 2131231339;
    public static final int ic_virtuagym_avatar = 2131231356;
    public static final int ic_virtuagym_text = 2131231357;
    public static final int ic_warning_filled = 2131231358;
    public static final int ic_workout = 2131231361;
    public static final int ic_workout_plans_icon = 2131231363;
    public static final int ic_workouts_icon = 2131231365;
    public static final int img_pro = 2131231376;
    /**
     * The yourock pieces, three label parts, three star parts, three tail parts and the text, take
     * ten adjacent values from 2131231391 to 2131231400.
     */
    public static final int img_yourock_label_left = 2131231391;
    public static final int img_yourock_label_middle = 2131231392;
    public static final int img_yourock_label_right = 2131231393;
    public static final int img_yourock_stars_left = 2131231394;
    public static final int img_yourock_stars_middle = 2131231395;
    public static final int img_yourock_stars_right = 2131231396;
    public static final int img_yourock_stars_tail_left = 2131231397;
    public static final int img_yourock_stars_tail_middle = 2131231398;
    public static final int img_yourock_stars_tail_right = 2131231399;
    public static final int img_yourock_text = 2131231400;
    public static final int input_background = 2131231401;
    /**
     * The value jumps from input_background at 2131231401 to 2131231454, skipping 52 values. This
     * is the widest gap in the table.
     */
    public static final int mtrl_clear_text_button = 2131231454;
    public static final int mtrl_popupmenu_background = 2131231455;
    public static final int mtrl_popupmenu_background_dark = 2131231456;
    public static final int mtrl_tabs_default_indicator = 2131231457;
    public static final int navigation_empty_icon = 2131231458;
    public static final int neo_health_devices = 2131231459;
    /**
     * This field has no initializer, so it is a blank final rather than a constant variable.
     * Readers load it from this class at run time instead of having the number inlined, and it
     * cannot be a switch case label or an annotation value. The compiler requires exactly one
     * assignment to it, and the static initializer makes that assignment.
     */
    public static final int neo_health_go_detail;
    public static final int neo_health_go_thumb;
    /**
     * The constant 2131231462 leaves 2131231460 and 2131231461 free for the two go_ fields just
     * above, which receive them in the static block.
     */
    public static final int neo_health_gradient = 2131231462;
    public static final int neo_health_logo = 2131231463;
    public static final int neo_health_one_detail;
    public static final int neo_health_one_thumb;
    public static final int neo_health_onyx_detail;
    /**
     * Unlike the onyx detail and thumb fields on either side, this field has a constant
     * initializer. Its value, 2131231467, falls between the 2131231466 and 2131231468 that the
     * static block gives those two fields, so declaration order still matches value order.
     */
    public static final int neo_health_onyx_instruction = 2131231467;
    public static final int neo_health_onyx_thumb;
    public static final int neo_health_pulse_detail;
    public static final int neo_health_pulse_thumb;
    /**
     * After the last neo_health_ value, 2131231470, numbering skips 2131231471. notification_bg
     * then skips 2131231473 as well.
     */
    public static final int notification_action_background = 2131231472;
    public static final int notification_bg = 2131231474;
    public static final int notification_bg_low = 2131231475;
    public static final int notification_bg_low_normal = 2131231476;
    public static final int notification_bg_low_pressed = 2131231477;
    public static final int notification_bg_normal = 2131231478;
    public static final int notification_bg_normal_pressed = 2131231479;
    public static final int notification_icon_background = 2131231481;
    public static final int notification_template_icon_bg = 2131231482;
    public static final int notification_template_icon_low_bg = 2131231483;
    public static final int notification_tile_bg = 2131231484;
    public static final int notify_panel_notification_icon_bg = 2131231485;
    /**
     * The pro_ button and card fields take 2131231494 to 2131231496, then skip 2131231497 before
     * pro_list_scroll_gradient.
     */
    public static final int pro_button_background = 2131231494;
    public static final int pro_button_most_popular = 2131231495;
    public static final int pro_card_background = 2131231496;
    public static final int pro_list_scroll_gradient = 2131231498;
    public static final int pro_pricing_gradient = 2131231499;
    public static final int rounded_corners_layout = 2131231509;
    public static final int rounded_corners_pro_layout = 2131231510;
    public static final int rounded_corners_top = 2131231511;
    public static final int rounded_dash_line = 2131231512;
    public static final int stars = 2131231523;
    /**
     * The dark and light tooltip frames are adjacent, at 2131231530 and 2131231531.
     */
    public static final int tooltip_frame_dark = 2131231530;
    public static final int tooltip_frame_light = 2131231531;
    public static final int white_circle = 2131231540;
    public static final int white_circle_padding = 2131231541;
    /**
     * This is the last and highest value in the table, 2131231542. A field added after it must use
     * a larger value to keep the ascending order.
     */
    public static final int white_ring = 2131231542;

    static {
        // This block runs once, during class initialization, before any code outside the class can
        // read these eight fields. It gives each blank final above its one assignment; dropping a
        // line is a compile error, because a blank static final must be definitely assigned. The
        // values fill the holes the constant fields leave: go_detail and go_thumb get 2131231460
        // and 2131231461, between neo_health_devices at 2131231459 and neo_health_gradient at
        // 2131231462.
        neo_health_go_detail = 2131231460;
        neo_health_go_thumb = 2131231461;
        // The one pair takes 2131231464 and 2131231465, between neo_health_logo at 2131231463 and
        // onyx_detail below.
        neo_health_one_detail = 2131231464;
        neo_health_one_thumb = 2131231465;
        // onyx_detail and onyx_thumb take 2131231466 and 2131231468, on either side of
        // onyx_instruction's constant 2131231467.
        neo_health_onyx_detail = 2131231466;
        neo_health_onyx_thumb = 2131231468;
        // The pulse pair ends at 2131231470, just below notification_action_background's
        // 2131231472, so the values stay ascending through the whole table.
        neo_health_pulse_detail = 2131231469;
        neo_health_pulse_thumb = 2131231470;
    }
}
