/*
 * Finish listener that closes the Android activity held by the presenter's navigator when onFinish
 * is called. WorkoutTotalsAction hands it to the view together with the totals.
 */
package workout.presenter;

import app.fitness.features.workout.screens.components.pause.ui.listeners.OnFinishListener;
import app.deeplink.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class NavigatorFinishListener implements OnFinishListener {
    public final WorkoutPresenter presenter;

    public NavigatorFinishListener(WorkoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // The navigator is read at finish time, so an unset navigator fails then rather than when
        // the listener is built.
        ActivityNavigator navigator = presenter.navigator;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        navigator.activity.finish();
    }
}
