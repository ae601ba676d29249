package app.android.fitness.structure.presentation.screen.group.overview.model;

import app.group.cache.row.GroupRowMapper;

/**
 * Reads the group rows of the overview out of the stored groups.
 */
public class GroupOverviewItemRepository {
    public GroupRowMapper mapper = new GroupRowMapper();
}
