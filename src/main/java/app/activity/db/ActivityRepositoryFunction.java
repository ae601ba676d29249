package app.activity.db;

import android.database.Cursor;

import java.util.List;

import app.activity.mapper.Activity2;
import app.android.common.structure.data.db.MapEntitiesFunction;
import rx.functions.Func1;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;

/**
 * The first activity of a query's rows, or null when it has none; the cursor is closed.
 */
public class ActivityRepositoryFunction implements Func1<Cursor, Activity2> {
    public final ActivityRepository repository;

    public ActivityRepositoryFunction(ActivityRepository repository) {
        this.repository = repository;
    }

    @Override
    public Activity2 call(Cursor cursor) {
        List<Activity2> activities = new MapEntitiesFunction<>(repository.activityMapper).call(cursor);
        return activities.isEmpty() ? null : activities.get(0);
    }
}
