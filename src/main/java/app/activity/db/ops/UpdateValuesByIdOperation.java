/*
 * Applies one ContentValues to the activity row whose id column equals the given Activity2's
 * localId, working on a single-element list built from that activity.
 */
package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.database.DatabaseOperation;

import java.util.Collections;

/**
 * Updates the values of an Activity selected by id
 */
public class UpdateValuesByIdOperation extends DatabaseOperation {

    public ContentValues values;

    public UpdateValuesByIdOperation(Activity2 activity, ContentValues values) {
        super(Collections.singletonList(activity));
        // The caller's ContentValues is stored by reference, so changes made to it before
        // execution show up in the update.
        this.values = values;
    }

    @Override
    public int executeFor(Object object) {

        Activity2 activity = (Activity2) object;
        Long id = activity.localId;

        return database.update(ActivityColumns.TABLE_NAME,
                values,
                whereEquals(ActivityColumns.ID, id),
                whereArgs(id));

    }

}
