/*
 * Select operation with a public GroupRowMapper field, null until assigned.
 */
package app.group.cache.row;

import app.android.common.structure.data.db.SelectOperation;

public class GroupRowsQuery extends SelectOperation {
    public GroupRowMapper rowMapper;
}
