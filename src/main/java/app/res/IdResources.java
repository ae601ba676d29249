/*
 * Copies view ids from the app's R class into constants of one class, so each id can be used under
 * app.res.IdResources. Fields keep their R names, sorted alphabetically.
 */
package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one view id resource id per name, for code that reads them without the R class.
 */
public final class IdResources {
    /**
     * Each value is what R assigns at build time; resource ids can change between builds, so none
     * should be stored across app versions.
     */
    public static final int become_pro_background = R.id.become_pro_background;
    public static final int become_pro_button = R.id.become_pro_button;
    public static final int become_pro_message = R.id.become_pro_message;
    public static final int button = R.id.button;
    public static final int button_cancel = R.id.button_cancel;
    public static final int button_ok = R.id.button_ok;
    /**
     * Both cancel_button and button_cancel exist as separate ids; each maps to its own R entry of
     * the same name.
     */
    public static final int cancel_button = R.id.cancel_button;
    public static final int content = R.id.content;
    public static final int content_title = R.id.content_title;
    /**
     * The devsettings_ ids are grouped by their shared prefix, like the become_pro_ and promotion_
     * ids.
     */
    public static final int devsettings_act_as_user_id = R.id.devsettings_act_as_user_id;
    public static final int devsettings_server_id = R.id.devsettings_server_id;
    public static final int devsettings_test_account_club_id = R.id.devsettings_test_account_club_id;
    public static final int dialog_content = R.id.dialog_content;
    public static final int number_picker = R.id.number_picker;
    public static final int promotion_content_image = R.id.promotion_content_image;
    public static final int promotion_content_text = R.id.promotion_content_text;
    public static final int promotion_stub = R.id.promotion_stub;
    /**
     * radio_group shares its name with a layout in LayoutResources, but this constant is the view
     * id.
     */
    public static final int radio_group = R.id.radio_group;
    public static final int title = R.id.title;
    public static final int top_action_text = R.id.top_action_text;
    public static final int top_button = R.id.top_button;
    public static final int widget_root = R.id.widget_root;
}
