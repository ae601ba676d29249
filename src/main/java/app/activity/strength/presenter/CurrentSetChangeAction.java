/*
 * Reacts to a new set index: it stores the index as the presenter's current position, refreshes
 * the main set title, value and unit, and then selects that set in the set list.
 */
package app.activity.strength.presenter;

import app.main.resources.activity.generated.Ids;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentSetChangeAction<T> implements rx.functions.Action1 {
    public final StrengthActivityPresenter presenter;

    public CurrentSetChangeAction(StrengthActivityPresenter strengthActivityPresenter) {
        this.presenter = strengthActivityPresenter;
    }

    @Override
    public void call(Object o) {
        // The emitted object must be an Integer. The position is stored before
        // updateMainSetDisplay runs, because that method reads it.
        this.presenter.currentSetPosition = ((Integer) o).intValue();
        this.presenter.updateMainSetDisplay();
        ActivityStrengthDataView view = this.presenter.view;
        if (view == null) {
            // If the view was never set, this throws UninitializedPropertyAccessException after
            // the position and main display are already updated.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        ((StrengthSetContainerView) view.getViewById(Ids.sets)).setSelectedIndex(((Integer) o).intValue());
    }
}
