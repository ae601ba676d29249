package app.data;

import android.database.Cursor;

import java.util.List;

import app.android.common.structure.data.db.MapEntitiesFunction;

/**
 * Base of the mappers between the API's json models, database rows and the app's models.
 */
public abstract class EntityMapper<T> {

    /** Builds one model from the cursor's current row. */
    public interface CursorMapper<T> extends MapEntitiesFunction.CursorMapper<T> {
        @Override
        T fromCursor(Cursor cursor);
    }

    /** Maps the json models of an API answer to the app's models, one each, in order. */
    public interface JsonModelMapper<JsonModel, Model> {
        List<Model> fromJsonModels(List<JsonModel> jsonModels);
    }

    /** Stores a list in one text column as comma-separated values. */
    public String serializeList(List<String> values) {
        return values == null ? null : android.text.TextUtils.join(",", values);
    }

    public String serializeIntList(List<Integer> values) {
        return values == null ? null : android.text.TextUtils.join(",", values);
    }
}
