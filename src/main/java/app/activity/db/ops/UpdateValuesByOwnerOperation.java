/*
 * Applies one ContentValues to every activity row whose owner id matches the given Activity2's
 * ownerId, and the base operation receives a single-element list holding that activity.
 */
package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.database.DatabaseOperation;

import java.util.Collections;

/**
 * Updates the values of an Activity selected by owner id
 */
public class UpdateValuesByOwnerOperation extends DatabaseOperation {

    public ContentValues values;

    public UpdateValuesByOwnerOperation(Activity2 activity, ContentValues values) {
        super(Collections.singletonList(activity));
        this.values = values;
    }

    @Override
    public int executeFor(Object object) {

        Activity2 activity = (Activity2) object;
        Long ownerId = activity.ownerId;

        // Returns the updated row count, which can be more than one when several activities share
        // the owner.
        return database.update(ActivityColumns.TABLE_NAME,
                values,
                whereEquals(ActivityColumns.OWNER_ID, ownerId),
                whereArgs(ownerId));

    }

}
