package app.main.resources.activity.generated;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one colour resource id per name, for code that reads them without the R class.
 */
public final class Colors {
    public static final int button_background_disabled = R.color.button_background_disabled;
    public static final int button_text_disabled = R.color.button_text_disabled;
    public static final int fg_text_secondary = R.color.fg_text_secondary;
}
