/*
 * Runs a built SQL select and maps each result row to an ElraLor with the mapper held in the
 * elraLorMapper field.
 */
package elralor.query;

import app.android.common.structure.data.db.MapEntitiesFunction;
import velrato.android.common.structure.data.db.Repository;
import app.android.common.structure.data.db.SqlQueryBuilder;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;
import app.workout.privacy.ElraLor;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;

import java.util.List;

import rx.Single;

public final class ElraLorListRepository extends Repository<ElraLor> {
    public ElraLorMapper elraLorMapper;

    public final Single<List<ElraLor>> select(SqlQueryBuilder.SqlQuery query) {
        Single single = new SelectDatabaseOperation(query).execute();
        // The mapper field is read when select is called, so elraLorMapper must be assigned before
        // then.
        return single.map(new MapEntitiesFunction(elraLorMapper));
    }
}
