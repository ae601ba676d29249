package app.android.common.structure.data.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Maps every row of a cursor with the entity mapper, then closes the cursor.
 */
public class MapEntitiesFunction<T> implements Func1<Cursor, List<T>> {

    /** Reads one entity from the cursor's current row. */
    public interface CursorMapper<T> {
        T fromCursor(Cursor cursor);
    }

    public final CursorMapper<T> mapper;

    public MapEntitiesFunction(CursorMapper<T> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<T> call(Cursor cursor) {
        List<T> entities = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                entities.add(mapper.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return entities;
    }
}
