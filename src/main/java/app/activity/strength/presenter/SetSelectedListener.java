/*
 * Opens the presenter's set editor for the set the user clicked, passing the clicked index through
 * unchanged instead of the current position.
 */
package app.activity.strength.presenter;

import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import j.a.f.a.c.c.a.e.listeners.SecondTickListener;

public final class SetSelectedListener implements SecondTickListener {
    public final ActivityStrengthDataView view;

    public SetSelectedListener(ActivityStrengthDataView activityStrengthDataView) {
        this.view = activityStrengthDataView;
    }

    @Override
    public final void onSetClicked(int i) {
        this.view.getPresenter().openSetEditor(i);
    }
}
