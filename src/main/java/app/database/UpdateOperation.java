package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.android.common.structure.injection.component.DataComponent;
import rx.Single;

/**
 * One write to the app's database; {@link #get()} runs it when subscribed and gives the number of
 * rows it changed.
 */
public abstract class UpdateOperation {

    public SQLiteDatabase database = DataComponent.getCurrent().database();

    public abstract int execute();

    public String whereEquals(String column, Object value) {
        return column + " = ?";
    }

    public String[] whereArgs(Object value) {
        return new String[]{String.valueOf(value)};
    }

    public Single<Integer> get() {
        return Single.fromCallable(this::execute);
    }
}
