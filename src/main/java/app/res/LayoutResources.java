package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one layout id per name, for code that reads them without the R class.
 */
public final class LayoutResources {
    public static final int dialog_end_user_become_pro = R.layout.dialog_end_user_become_pro;
    public static final int dialog_ok_cancel = R.layout.dialog_ok_cancel;
}
