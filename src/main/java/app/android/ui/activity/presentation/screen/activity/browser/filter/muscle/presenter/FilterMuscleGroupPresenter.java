/*
 * Holds the muscle-group filter screen's view and tooltip collaborators in public fields, which
 * the click listener reads directly. The nested DayActions re-exports one browser flow constant,
 * and View is the contract the screen fulfils for selecting and reporting muscle groups.
 */
package app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter;

import velrato.android.common.structure.presentation.base.Presenter;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;

public final class FilterMuscleGroupPresenter extends Presenter {
    public View view;
    public TooltipPresenter tooltipPresenter;
    public TooltipPresenter.TooltipView tooltipView;

    /** The browser's flows under the name that the diary's navigation function reads. */
    public static final class DayActions {
        public static final app.android.ui.activity.presentation.screen.activity.browser.DayActions FROM_DIARY_ACTIVITIES_DETAIL =
                app.android.ui.activity.presentation.screen.activity.browser.DayActions.FROM_DIARY_ACTIVITIES_DETAIL;
    }

    public interface View {
        String getSelectedMuscleGroupKey();

        void onMuscleGroupClicked(String muscleGroupKey, String muscleGroupName);

        void selectMuscleGroup(String muscleGroupKey);
    }
}
