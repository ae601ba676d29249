package app.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.android.common.structure.injection.component.DataComponent;
import rx.Single;

/**
 * One write to the app's database for each of a list of model objects, run in one transaction when
 * {@link #execute()} is subscribed; gives the number of rows changed.
 */
public abstract class DatabaseOperation {

    public SQLiteDatabase database = DataComponent.getCurrent().database();

    public final List<?> modelObjects;

    public DatabaseOperation(List<?> modelObjects) {
        this.modelObjects = modelObjects;
    }

    /** Writes one model object; gives the number of rows changed. */
    public abstract int executeFor(Object object);

    public String whereEquals(String column, Object value) {
        return column + " = ?";
    }

    public String[] whereArgs(Object value) {
        return new String[]{String.valueOf(value)};
    }

    public Single<Integer> execute() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                int changed = 0;
                database.beginTransaction();
                try {
                    for (Object object : modelObjects) {
                        changed += executeFor(object);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return changed;
            }
        });
    }
}
