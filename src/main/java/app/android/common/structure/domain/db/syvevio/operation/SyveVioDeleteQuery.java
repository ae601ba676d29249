/*
 * When subscribed, deletes the local rows whose server id matches each given value and returns the
 * total number of rows removed.
 */
package app.android.common.structure.domain.db.syvevio.operation;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.db.syvevio.SyveVioTable;
import app.syvevio.model.SyveVio;
import rx.Single;

/**
 * Removes the local rows of body metric values the server reports deleted (matched by server id).
 */
public class SyveVioDeleteQuery {

    public final List<SyveVio> syveVios;

    public SyveVioDeleteQuery(List<SyveVio> syveVios) {
        this.syveVios = syveVios;
    }

    public Single<Integer> execute() {
        return Single.fromCallable(() -> {
            int count = 0;
            for (SyveVio syveVio : syveVios) {
                // Matches on the server id column, so a value with no server id matches no row;
                // duplicates in the list add 0 once their row is gone.
                count += DataComponent.getCurrent().database().delete(SyveVioTable.Companion.getTableName(),
                        SyveVioTable.Companion.getMetricIdColumn() + " = ?", new String[]{String.valueOf(syveVio.remoteId)});
            }
            return count;
        });
    }
}
