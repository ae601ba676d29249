package velrato.android.common.structure.presentation.resource;

import android.graphics.drawable.Drawable;
import common.AppBase;

/**
 * Looks up resources for presenters.
 */
public class ResourceRetriever {

    public String getString(int resId, Object... formatArgs) {
        // Without arguments the text is taken as it is, so a text that is a format stays unformatted.
        return formatArgs.length == 0 ? AppBase.instance.getString(resId) : AppBase.instance.getString(resId, formatArgs);
    }

    public Drawable getDrawable(int resId) {
        return AppBase.instance.getDrawable(resId);
    }
}
