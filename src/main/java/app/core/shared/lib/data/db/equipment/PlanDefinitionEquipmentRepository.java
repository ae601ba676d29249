package app.core.shared.lib.data.db.equipment;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The equipment a workout's activities use, read from rows of equipment id and name.
 */
public class PlanDefinitionEquipmentRepository {

    /** Each row's equipment as its key (the id) and name; the cursor is closed. */
    public List<Pair<String, String>> toEquipmentList(Cursor cursor) {
        List<Pair<String, String>> equipment = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    equipment.add(new Pair<>(cursor.getString(0), cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
        return equipment;
    }
}
