package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one colour resource id per name, for code that reads them without the R class.
 */
public final class ColorResources {
    public static final int fg_text_primary = R.color.fg_text_primary;
}
