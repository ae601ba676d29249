package fit.platform.common.core.injection;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.injection.component.ApplicationComponent;
import fit.platform.common.core.injection.component.ViewComponent;

/**
 * Hands out the components of the common module's graph (set as ViewExtensionsKt.injector).
 */
public interface Injector {
    ViewComponent getViewComponent(View view);

    ActivityComponent getActivityComponent(FragmentActivity activity);

    ApplicationComponent getApplicationComponent();
}
