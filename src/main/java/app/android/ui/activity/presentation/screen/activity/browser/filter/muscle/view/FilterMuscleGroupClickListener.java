/*
 * Bridges a muscle-group click from SelectMuscleGroupPresenter to the filter screen. On each click
 * it first dismisses the tooltip registered as muscle_groups_select, then forwards the key and
 * name unchanged to the presenter's view. It reads activity.presenter at click time, so that
 * presenter, its tooltipPresenter and its view must all be set by then, or the click throws
 * NullPointerException.
 */
package app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view;

import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupActivity;

import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter;
import musclegroup.presenter.SelectMuscleGroupPresenter;

public final class FilterMuscleGroupClickListener implements SelectMuscleGroupPresenter.MuscleGroupClickedListener {
    public final FilterMuscleGroupActivity activity;

    public FilterMuscleGroupClickListener(FilterMuscleGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMuscleGroupClicked(String muscleGroupKey, String muscleGroupName) {
        FilterMuscleGroupPresenter presenter = this.activity.presenter;
        TooltipPresenter tooltipPresenter = presenter.tooltipPresenter;
        tooltipPresenter.dismissTooltip("muscle_groups_select");
        FilterMuscleGroupPresenter.View view = presenter.view;
        view.onMuscleGroupClicked(muscleGroupKey, muscleGroupName);
    }
}
