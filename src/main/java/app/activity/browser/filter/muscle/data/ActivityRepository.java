/*
 * Keeps the browser's filter state in public fields and turns it into one page of activity items.
 * queryActivities copies those fields into an ActivityQueryBuilder, runs the built query as a
 * RawDatabaseOperation, and maps every cursor row through the ActivityCursorMapper held by
 * repository, so repository and its mapper must be set before the first query. The data mapper
 * returned by getActivityDataMapper is the one the save functions write through.
 */
package app.activity.browser.filter.muscle.data;

import androidx.annotation.IntRange;

import app.android.common.structure.data.db.MapEntitiesFunction;
import velrato.android.common.structure.data.db.operation.RawDatabaseOperation;
import velrato.android.common.structure.domain.UserDetails;
import app.db.activity.BribeRioContext;
import app.strength.plan.SetPlanner;
import common.domain.rx.RxHelper;
import rx.Single;
import app.ui.activity.query.ActivityQueryBuilder;

import java.util.List;
import java.util.Set;

public final class ActivityRepository {
    public SetPlanner activityFactory;
    /**
     * Defaults to the all-equipment key; it is wrapped into a one-element set when querying.
     */
    public String equipmentFilterKeys = "all_equipment";
    public String filterKey;
    public boolean onlyCardio;
    public BribeRioContext activityDataMapper;
    public MapperHolder repository;
    public UserDetails userDetails;
    public String searchText;

    public final BribeRioContext getActivityDataMapper() {
        return this.activityDataMapper;
    }

    public final Single<List<ActivityItem>> queryActivities(@IntRange(from = 1L) int page) {
        MapperHolder repository = this.repository;
        String searchText = this.searchText;
        String filterKey = this.filterKey;
        Set equipmentKeysToFilter = java.util.Collections.singleton(this.equipmentFilterKeys);
        boolean onlyCardio = this.onlyCardio;
        ActivityQueryBuilder.ResultType resultType = ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION;
        ActivityQueryBuilder builder = new ActivityQueryBuilder(resultType);
        builder.setEquipmentKeys(equipmentKeysToFilter);
        builder.setMuscleGroupKey(filterKey);
        builder.setSearchQuery(searchText);
        builder.setOnlyCardio(onlyCardio);
        builder.setIncludeUserUsageInOrder(true);
        builder.setPage(page);
        // Pages hold at most 50 rows, and page numbering starts at 1.
        builder.setPageMax(50);
        String query = builder.build();
        Single operation = new RawDatabaseOperation(query).execute();
        ActivityCursorMapper mapper = repository.mapper;
        Single mapped = operation.map(new MapEntitiesFunction(mapper));
        return RxHelper.prepare(mapped);
    }
}
