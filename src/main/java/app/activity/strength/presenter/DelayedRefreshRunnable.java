/*
 * When run, shows the data view's note tooltip, and does nothing if the view holds no tooltip.
 */
package app.activity.strength.presenter;

import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.common.structure.domain.tooltip.Tooltip;

public final class DelayedRefreshRunnable implements Runnable {
    public final ActivityStrengthDataView view;

    public DelayedRefreshRunnable(ActivityStrengthDataView activityStrengthDataView) {
        this.view = activityStrengthDataView;
    }

    @Override
    public final void run() {
        Tooltip tooltipNote = this.view.tooltipNote;
        // An unset tooltip is skipped quietly rather than treated as an error.
        if (tooltipNote != null) {
            tooltipNote.show();
        }
    }
}
