package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one dimension resource id per name, for code that reads them without the R class.
 */
public final class DimenResources {
    public static final int content_spacing = R.dimen.content_spacing;
    public static final int keyline1 = R.dimen.keyline1;
    public static final int text_subhead = R.dimen.text_subhead;
}
