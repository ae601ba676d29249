/*
 * Adapts PlanDefinitionEquipmentRepository.toEquipmentList to an Rx Func1 so it can map a query's
 * cursor inside a stream.
 */
package app.core.shared.lib.data.db.equipment;

import android.database.Cursor;

import java.util.List;

import kotlin.Pair;
import rx.functions.Func1;

/**
 * Maps a query's rows to equipment through the repository.
 */
public final class EquipmentCursorMapper implements Func1<Cursor, List<Pair<String, String>>> {
    public final PlanDefinitionEquipmentRepository repository;

    public EquipmentCursorMapper(PlanDefinitionEquipmentRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<Pair<String, String>> call(Cursor cursor) {
        // The repository closes the cursor and skips rows whose first column is null, so the
        // cursor cannot be read after this call.
        return repository.toEquipmentList(cursor);
    }
}
