package app.core;

import common.AppBase;
import velrato.android.virtuagym.injection.component.ApplicationComponent;

/**
 * Hands the database operations the app-wide component they take their objects from.
 */
public final class ModuleProvider {

    private ModuleProvider() {
    }

    public static ApplicationComponent provide() {
        return AppBase.instance.applicationComponent;
    }
}
