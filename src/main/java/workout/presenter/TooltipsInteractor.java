/*
 * Holds the tooltip presenter and the player page bus that TooltipsRunnable reads when it runs.
 */
package workout.presenter;

import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.fitness.features.workout.screens.activity.player.flow.page.ActivityPlayerPageBus;

public final class TooltipsInteractor {
    public TooltipPresenter tooltipPresenter;
    public ActivityPlayerPageBus activityPlayerPageBus;
}
