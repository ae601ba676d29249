/*
 * A task that shows the view's tooltip when one is set and does nothing when the field is null. It
 * reads the field when it runs, not when it is constructed.
 */
package app.activity.cardio.presenter;

import velrato.android.common.structure.domain.tooltip.Tooltip;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;

public final class ActivityCardioRunnable implements Runnable {
    public final ActivityCardioDataView view;

    public ActivityCardioRunnable(ActivityCardioDataView activityCardioDataView) {
        this.view = activityCardioDataView;
    }

    @Override
    public final void run() {
        Tooltip tooltip = this.view.tooltip;
        if (tooltip != null) {
            tooltip.show();
        }
    }
}
