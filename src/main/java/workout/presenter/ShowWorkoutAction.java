/*
 * Shows an emitted WorkoutPauseFragment in the presenter's view through showItem.
 */
package workout.presenter;

import app.workout.dialog.WorkoutDialogView;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class ShowWorkoutAction<T> implements Action1 {
    public final WorkoutPresenter presenter;

    @Override
    public void call(Object o) {
        // A value of another type fails this cast, and a null passes it but then fails the
        // not-null check below.
        WorkoutPauseFragment pauseFragment = (WorkoutPauseFragment) o;
        WorkoutDialogView view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(pauseFragment, "it");
        view.showItem(pauseFragment);
    }

    public ShowWorkoutAction(WorkoutPresenter presenter) {
        this.presenter = presenter;
    }
}
