/*
 * On a click, opens the set editor for the presenter's current position as it stands at that
 * moment, so the editor follows the player's updates to that position.
 */
package app.activity.strength.presenter;

import android.view.View;

import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;

public final class EditSetClickListener implements View.OnClickListener {
    public final ActivityStrengthDataView view;

    public EditSetClickListener(ActivityStrengthDataView activityStrengthDataView) {
        this.view = activityStrengthDataView;
    }

    @Override
    public final void onClick(View view) {
        StrengthActivityPresenter presenter = this.view.getPresenter();
        presenter.openSetEditor(presenter.currentSetPosition);
    }
}
