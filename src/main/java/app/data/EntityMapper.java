package app.data;

import android.database.Cursor;

import java.util.List;

import app.android.common.structure.data.db.MapEntitiesFunction;

/**
 * Base of the mappers that build model objects from database rows and from API JSON models.
 */
public abstract class EntityMapper<T> {

    /** Builds one model from the cursor's current row. */
    public interface CursorMapper<T> extends MapEntitiesFunction.CursorMapper<T> {
        @Override
        T fromCursor(Cursor cursor);
    }

    /** Builds models from the JSON models of an API answer. */
    public interface JsonModelMapper<T, J> {
        List<T> fromJsonModels(List<J> jsonModels);
    }

    /** Stores a list in one text column as comma-separated values. */
    public String serializeList(List<String> values) {
        return values == null ? null : android.text.TextUtils.join(",", values);
    }

    public String serializeIntList(List<Integer> values) {
        return values == null ? null : android.text.TextUtils.join(",", values);
    }
}
