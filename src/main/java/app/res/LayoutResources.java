package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one layout resource id per name, for code that reads them without the R class.
 */
public final class LayoutResources {
    public static final int dialog_base_single_button = R.layout.dialog_base_single_button;
    public static final int dialog_end_user_become_pro = R.layout.dialog_end_user_become_pro;
    public static final int dialog_ok_cancel = R.layout.dialog_ok_cancel;
    public static final int radio_group = R.layout.radio_group;
    public static final int single_unit_picker = R.layout.single_unit_picker;
    public static final int widget_content_base = R.layout.widget_content_base;
}
