/*
 * Turns rows of a definition table into SyveVioDefinition objects in two ways. select reads every
 * row of a caller-built query, lazily inside a Single. findByType reads the one row of a type at
 * once, on the calling thread. Both read the database of the current DataComponent and build each
 * object through fromCursor, which takes type, name, unit and pro from the row and fixes every
 * other field.
 */
package app.db.bodymetricdefinition;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder;
import rx.Single;

import app.android.common.structure.injection.component.DataComponent;
import app.ui.numberpicker.Increment;
import common.structure.data.db.metric.MetricTable;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * Reads body metric definitions (type, name, unit) from the bodymetric_definition table.
 */
public class SyveVioDefinitionDataMapper {

    /** The definitions the query selects (all columns of the table). */
    public Single<List<SyveVioDefinition>> select(SqlQueryBuilder.SqlQuery query) {
        // Nothing is queried until the Single is subscribed, and the query then runs on the
        // subscribing thread. A query that matches nothing gives an empty list.
        return Single.fromCallable(() -> {
            List<SyveVioDefinition> definitions = new ArrayList<>();
            // try-with-resources closes the cursor even when reading a row throws, e.g. when
            // getColumnIndexOrThrow finds no such column.
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(query.sql, query.args)) {
                while (cursor.moveToNext()) {
                    definitions.add(fromCursor(cursor));
                }
            }
            return definitions;
        });
    }

    /** The definition of this metric type, or null when none is stored. */
    public SyveVioDefinition findByType(String type) {
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT * FROM " + MetricTable.TABLE_NAME + " WHERE type = ?", new String[]{type})) {
            // When several rows share the type, only the first one the cursor returns is used.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        }
    }

    private static SyveVioDefinition fromCursor(Cursor cursor) {
        String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
        // Every definition is built dimensionless, with an empty string, 0, 1 and a fresh
        // Increment. A null unit column becomes an empty string.
        SyveVioDefinition definition = new SyveVioDefinition(cursor.getString(cursor.getColumnIndexOrThrow("type")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")), SyveVioDefinition.UnitType.DIMENSION_LESS,
                "", unit == null ? "" : unit, 0, 1, Increment.create(), true, true);
        // Any stored value other than 1 reads as false.
        definition.pro = cursor.getInt(cursor.getColumnIndexOrThrow("pro")) == 1;
        return definition;
    }
}
