package app.main.common.core.data.inject;

import app.android.common.structure.injection.component.DataComponent;

/**
 * Hands the common module's classes the app-wide component: the database and what works on it.
 */
public final class CommonInjector {

    private CommonInjector() {
    }

    public static DataComponent getApplicationComponent() {
        return DataComponent.getCurrent();
    }
}
