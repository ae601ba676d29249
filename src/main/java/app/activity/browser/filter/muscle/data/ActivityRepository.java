package app.activity.browser.filter.muscle.data;

import androidx.annotation.IntRange;

import app.android.base.core.shared.util.collections.CollectionUtils;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.operation.RawDatabaseOperation;
import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.domain.db.activity.ActivityDataMapper;
import app.strength.plan.SetPlanner;
import app.android.common.structure.domain.rx.ObservableHelper;
import app.ui.activity.query.ActivityQueryBuilder;

import java.util.List;
import java.util.Set;

/**
 * Builds the definition query from the current filter fields, so set those fields before calling
 * queryActivities.
 */
public final class ActivityRepository {
    public SetPlanner activityFilter;
    public String equipmentFilterKeys = "all_equipment";
    public String filterKey;
    public boolean onlyCardio;
    public ActivityDataMapper activityDataMapper;
    public MapperHolder repository;
    public UserDetails userDetails;
    public String searchText;

    public final ActivityDataMapper getActivityDataMapper() {
        return this.activityDataMapper;
    }

    /**
     * Pages start at 1 and hold at most 50 definitions. Fields are read once here, so later
     * changes do not affect a query already built.
     */
    public final n2.j<List<ActivityItem>> queryActivities(@IntRange(from = 1L) int page) {
        MapperHolder repository = this.repository;
        String searchText = this.searchText;
        String filterKey = this.filterKey;
        // Only one equipment key is used at a time; it is wrapped in a single-element set for the
        // builder.
        Set equipmentKeysToFilter = CollectionUtils.setOf(this.equipmentFilterKeys);
        boolean onlyCardio = this.onlyCardio;
        ActivityQueryBuilder.ResultType resultType = ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION;
        ActivityQueryBuilder builder = new ActivityQueryBuilder(resultType);
        builder.equipmentKeys = equipmentKeysToFilter;
        builder.muscleGroupKey = filterKey;
        builder.searchQuery = searchText;
        builder.onlyCardio = onlyCardio;
        // Orders results with the user's own usage taken into account.
        builder.includeUserUsageInOrder = true;
        builder.page = page;
        builder.pageMax = 50;
        String query = builder.build();
        n2.j operation = new RawDatabaseOperation(query).execute();
        // The mapper is read when the query is built, so MapperHolder must already hold it.
        ActivityCursorMapper mapper = repository.mapper;
        n2.j mapped = operation.b(new MapEntitiesFunction(mapper));
        return ObservableHelper.applySchedulers(mapped);
    }
}
