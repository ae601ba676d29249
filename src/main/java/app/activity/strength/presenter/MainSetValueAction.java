/*
 * Pushes each emitted integer to the presenter's view as the main set value, without touching the
 * title or the unit.
 */
package app.activity.strength.presenter;

import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import kotlin.jvm.internal.Intrinsics;

public final class MainSetValueAction<T> implements rx.functions.Action1 {
    public final StrengthActivityPresenter presenter;

    public MainSetValueAction(StrengthActivityPresenter strengthActivityPresenter) {
        this.presenter = strengthActivityPresenter;
    }

    @Override
    public void call(Object o) {
        ActivityStrengthDataView view = this.presenter.view;
        if (view != null) {
            // The emitted object must be an Integer, or this throws ClassCastException.
            view.setMainSetValue$activity_ui_release(((Integer) o).intValue());
        } else {
            // Throws UninitializedPropertyAccessException if the presenter's view was never set.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
