package app.briberio.data;

import java.util.List;

import app.common.database.MapEntitiesFunction;
import app.common.database.SelectOperation;
import app.common.database.SqlQueryBuilder;
import app.common.outline.DatabaseQueries;
import app.briberio.model.BribeRio;
import app.briberio.model.BribeRioMapper;

import n2.j_2;

/**
 * Runs a select query and maps each resulting row to a BribeRio.
 */
public final class BribeRioSelectOperation extends SelectOperation<BribeRio> {

    public BribeRioMapper mapper;

    /**
     * mapper must be set before this is called, because it is passed to the mapping function as it
     * is.
     */
    public final j_2<List<BribeRio>> select(SqlQueryBuilder.SqlQuery query) {
        j_2 single = DatabaseQueries.executeSelect(query);

        j_2 result = single.b(new MapEntitiesFunction(mapper));

        return result;
    }
}
