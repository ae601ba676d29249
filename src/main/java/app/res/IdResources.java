package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one view id per name, for code that reads them without the R class.
 */
public final class IdResources {
    public static final int become_pro_background = R.id.become_pro_background;
    public static final int become_pro_button = R.id.become_pro_button;
    public static final int become_pro_message = R.id.become_pro_message;
    public static final int button_cancel = R.id.button_cancel;
    public static final int button_ok = R.id.button_ok;
    public static final int cancel_button = R.id.cancel_button;
    public static final int dialog_content = R.id.dialog_content;
    public static final int title = R.id.title;
}
