package velrato.android.common.structure.presentation.resource;

import common.AppBase;

/**
 * Looks up resources for presenters.
 */
public class ResourceRetriever {

    public String getString(int resId, Object... formatArgs) {
        return AppBase.instance.getString(resId, formatArgs);
    }
}
