package app.android.common.structure.data.db;

import android.database.sqlite.SQLiteDatabase;

import app.android.common.structure.injection.component.DataComponent;

/**
 * Base of the queries that read model objects from the app's database.
 */
public class SelectOperation<T> {

    public SQLiteDatabase database = DataComponent.getCurrent().database();
}
