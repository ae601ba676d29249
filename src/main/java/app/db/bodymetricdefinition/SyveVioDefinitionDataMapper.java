package app.db.bodymetricdefinition;

import android.database.Cursor;

import app.android.common.structure.injection.component.DataComponent;
import app.ui.numberpicker.Increment;
import common.structure.data.db.metric.MetricTable;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * Reads body metric definitions (type, name, unit) from the bodymetric_definition table.
 */
public class SyveVioDefinitionDataMapper {

    /** The definition of this metric type, or null when none is stored. */
    public SyveVioDefinition findByType(String type) {
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT type, name, unit, pro FROM " + MetricTable.TABLE_NAME + " WHERE type = ?", new String[]{type})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String unit = cursor.getString(2);
            SyveVioDefinition definition = new SyveVioDefinition(cursor.getString(0), cursor.getString(1), SyveVioDefinition.UnitType.DIMENSION_LESS,
                    "", unit == null ? "" : unit, 0, 1, Increment.create(), true, true);
            definition.pro = cursor.getInt(3) == 1;
            return definition;
        }
    }
}
