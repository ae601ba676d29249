package app.activity.browser.filter.muscle.data;

import java.util.List;

import app.activity.mapper.Activity2;
import rx.functions.Func1;

/**
 * Stores the planned activities as new rows and gives how many were stored.
 */
public final class QueryActivitiesFunction implements Func1<List<Activity2>, rx.Single<Integer>> {
    public final ActivityRepository model;

    public QueryActivitiesFunction(ActivityRepository model) {
        this.model = model;
    }

    @Override
    public rx.Single<Integer> call(List<Activity2> activities) {
        return model.getActivityDataMapper().save(activities);
    }
}
