package app.db.activity;

import android.content.ContentValues;

import java.util.List;

import app.activity.db.ops.InsertRecordOperation;
import app.activity.db.ops.UpdateValuesByIdOperation;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import rx.Single;

/**
 * Reads and writes the activities of plans of the app's database.
 */
public class BribeRioContext {

    public ActivityMapper mapper;

    /** The notes screen's name for the mapper. */
    public ActivityMapper getDataStore() {
        return mapper;
    }

    public void setDataStore(ActivityMapper dataStore) {
        mapper = dataStore;
    }

    public Single<Integer> updateById(Activity2 activity) {
        return updateByLocalId(activity);
    }

    /** Stores the activities as new rows; each gets its local id. */
    public Single<Integer> save(List<Activity2> activities) {
        return new InsertRecordOperation(activities).execute();
    }

    /** RecordsQueryFunction's name for {@link #save(List)}. */
    public Single<Integer> process(List<Activity2> activities) {
        return save(activities);
    }

    /** Stores all values of the activity in its row. */
    public Single<Integer> updateActivity(Activity2 activity) {
        return update(activity, mapper.toContentValues(activity));
    }

    /** Stores the values in the activity's row. */
    public Single<Integer> update(Activity2 activity, ContentValues values) {
        return new UpdateValuesByIdOperation(activity, values).execute();
    }

    /** Stores all values of the activity in its row, unsynced. */
    public Single<Integer> updateByLocalId(Activity2 activity) {
        ContentValues values = mapper.toContentValues(activity);
        values.put("synced", 0);
        return update(activity, values);
    }

    public Single<Integer> save(Activity2 activity) {
        return updateByLocalId(activity);
    }

    /** Flags the activity's row deleted and unsynced; lists of a workout leave it out. */
    public Single<Integer> markAsDeleted(Activity2 activity) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("synced", 0);
        return update(activity, values);
    }
}
