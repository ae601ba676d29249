package app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter;

import velrato.android.common.structure.presentation.base.Presenter;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;

/**
 * Holds the view and tooltip collaborators as public fields; this class never assigns them itself.
 */
public final class FilterMuscleGroupPresenter extends Presenter {
    public View view;
    public TooltipPresenter tooltipPresenter;
    public TooltipPresenter.TooltipView tooltipView;

    /**
     * Contract the screen implements for reading and changing the selected muscle group key.
     */
    public interface View {
        String getSelectedMuscleGroupKey();

        void onMuscleGroupClicked(String muscleGroupKey, String muscleGroupName);

        void selectMuscleGroup(String muscleGroupKey);
    }
}
