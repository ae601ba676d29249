/*
 * Ignores the emitted value and, through postStrengthActivityInfo, schedules the activity given at
 * construction onto the presenter's strength bus after 200 ms.
 */
package workout.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.functions.Action1;

public final class StrengthActivityAction<T> implements Action1 {
    public final WorkoutPresenter presenter;
    /**
     * Captured at construction, so the posted activity is the one given then, not whatever is
     * current later.
     */
    public final ActivityInfo activityInfo;

    @Override
    public void call(Object o) {
        WorkoutPresenter.postStrengthActivityInfo(presenter, activityInfo);
    }

    public StrengthActivityAction(WorkoutPresenter presenter, ActivityInfo activityInfo) {
        this.presenter = presenter;
        this.activityInfo = activityInfo;
    }
}
