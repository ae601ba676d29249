/*
 * Saves the incoming list through the repository's data mapper and returns save's own result,
 * unlike ActivityInfoSaveFunction and ApplyDateRangeFunction, which map it back to the list.
 */
package app.activity.browser.filter.muscle.data;

import java.util.List;

import rx.functions.Func1;

public final class SaveActivitiesFunction<T, R> implements Func1 {
    public final ActivityRepository activityRepository;

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        return this.activityRepository.getActivityDataMapper().save(list);
    }

    public SaveActivitiesFunction(ActivityRepository activityRepository) {
        this.activityRepository = activityRepository;
    }
}
