package app.android.fitness.structure.presentation.screen.group.overview.model;

import java.util.List;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.group.cache.row.GroupRow;
import app.group.cache.row.GroupRowMapper;
import rx.Single;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

/**
 * Reads the group rows of the overview out of the stored groups.
 */
public class GroupOverviewItemRepository {
    public GroupRowMapper mapper = new GroupRowMapper();

    /** The joined groups without a pending invitation, largest first (home's groups card). */
    public Single<List<GroupRow>> joinedGroups() {
        SqlQueryBuilder queryBuilder = new SqlQueryBuilder();
        queryBuilder.select(new String[]{"group_id", "name", "avatar", "joined"});
        queryBuilder.append("FROM", new String[]{"fitgroup"});
        queryBuilder.append("WHERE", "joined").equalTo(1).append("AND", "pending_invitation");
        queryBuilder.equalTo(Integer.valueOf(0));
        queryBuilder.append("ORDER BY", new String[]{"nr_members DESC"});
        return new SelectDatabaseOperation(queryBuilder.build()).execute().map(new MapEntitiesFunction(mapper));
    }
}
