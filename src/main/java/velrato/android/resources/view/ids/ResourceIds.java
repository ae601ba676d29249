package velrato.android.resources.view.ids;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds view id resource ids by name, for code that reads them without the R class.
 */
public final class ResourceIds {
    public static final int thumbnail = R.id.thumbnail;
}
