package fit.platform.common.core.injection.module;

import android.content.Context;

/**
 * Holds the context that the context-bound providers start from.
 */
public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
