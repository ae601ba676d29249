/*
 * Inserts one activity row per Activity2, with columns produced by the injected ActivityMapper,
 * and on success writes the generated row id back into the object's localId.
 */
package app.activity.db.ops;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.core.ModuleProvider;
import app.database.DatabaseOperation;
import app.di.DaggerAppComponent;

import java.util.List;

/**
 * Inserts each Activity into the database and stores the generated id on it
 */
public class InsertRecordOperation extends DatabaseOperation {
    public ActivityMapper converter;

    public InsertRecordOperation(List<?> modelObjects) {
        super(modelObjects);
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(ModuleProvider.provide());
        // A new Dagger component is built for each operation only to obtain the mapper that
        // executeFor uses.
        converter = ((DaggerAppComponent) builder.build()).activityMapper();
    }

    @Override
    public int executeFor(Object object) {
        Activity2 activity = (Activity2) object;
        long insertId = database.insert(ActivityColumns.TABLE_NAME,
                (String) null, converter.toContentValues(activity));

        if (insertId > 0) {
            activity.localId = insertId > 0 ? Long.valueOf(insertId) : null;
        }

        // Only a positive id counts as one inserted row; otherwise localId keeps its previous
        // value and 0 is returned.
        return insertId > 0 ? 1 : 0;
    }
}
