/*
 * Computes the workout totals when triggered. It sums volume and calories over every activity in
 * the presenter's list, using the totals interactor's calorie calculator. It then passes both sums
 * and a NavigatorFinishListener to the view's setSetValues.
 */
package workout.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.exercise.loader.CalorieCalculator;
import app.workout.dialog.WorkoutDialogView;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class WorkoutTotalsAction<T> implements Action1 {
    public final WorkoutPresenter presenter;

    @Override
    public void call(Object o) {
        WorkoutPresenter presenter = this.presenter;
        WorkoutTotalsInteractor workoutTotalsInteractor = presenter.workoutTotalsInteractor;
        if (workoutTotalsInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workoutTotalsInteractor");
            throw null;
        }
        // An empty list gives totals of 0 and 0.
        Iterable activities = presenter.activities;
        if (activities == null) {
            Intrinsics.checkParameterIsNotNull(null, "activities");
            throw null;
        }
        int volume = 0;
        int calories = 0;
        // Example: two activities with volumes 100 and 250 and calories 40 and 60 give a volume of
        // 350 and 100 calories.
        for (ActivityInfo activityInfo : (Iterable<ActivityInfo>) activities) {
            CalorieCalculator calculator = workoutTotalsInteractor.mActivityCalorieCalculator;
            if (calculator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mActivityCalorieCalculator");
                throw null;
            }
            volume += calculator.calculateVolume(activityInfo);
            CalorieCalculator calculator1 = workoutTotalsInteractor.mActivityCalorieCalculator;
            if (calculator1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mActivityCalorieCalculator");
                throw null;
            }
            // Calories use the weight from the calculator's provider, read again for each
            // activity.
            calories += calculator1.calculateCaloriesWith(activityInfo, calculator1.provider.getWeight());
        }
        // The listener is handed to the view, so the screen finishes only when the view calls
        // onFinish.
        NavigatorFinishListener finishListener = new NavigatorFinishListener(presenter);
        WorkoutDialogView view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.setSetValues(volume, calories, finishListener);
    }

    public WorkoutTotalsAction(WorkoutPresenter presenter) {
        this.presenter = presenter;
    }
}
