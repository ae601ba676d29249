/*
 * Shows the statistics-view tooltip for its fragment only when the fragment's spinner exists and
 * is visible, a tooltip presenter is set, and the fragment is added. After showing it, the code
 * hides every listed tooltip whose key is the 1RM one.
 */
package app.activity.browser.filter.muscle.view;

import android.view.View;
import android.widget.Spinner;

import velrato.android.common.structure.domain.tooltip.Tooltip;

/**
 * Shows the statistics tooltip when the spinner is visible and hides the 1RM tooltip.
 */
public class StatisticsRunnable implements Runnable {

    public final StatisticsFragment owner;

    public StatisticsRunnable(StatisticsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Spinner spinner = owner.spinner;
        if (spinner != null) {
            boolean spinnerVisible = spinner.getVisibility() == View.VISIBLE;
            boolean show = owner.tooltipPresenter != null && owner.isAdded() && spinnerVisible;
            if (show) {
                owner.tooltipPresenter.show(owner, "activity_player_statistics_view");
                // The loop runs only after show. Every tooltip matching the key is hidden, not
                // just the first one.
                for (Tooltip tooltip : owner.getTooltips()) {
                    if (tooltip.key.equals("activity_player_statistics_1rm")) {
                        tooltip.hide();
                    }
                }
            }
        }
    }

}
