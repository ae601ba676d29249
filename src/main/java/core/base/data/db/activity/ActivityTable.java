package core.base.data.db.activity;

import app.activity.db.ActivityColumns;

/**
 * Names of the "activity" table's columns as the planner's rows read them.
 */
public final class ActivityTable {
    public static final String TABLE = ActivityColumns.TABLE;
    public static final String TIMESTAMP = ActivityColumns.TIMESTAMP;
    public static final String EXTERNAL_ORIGIN = "external_origin";
    /** Not a stored column: the planner's query selects whether the activity was imported under this name. */
    public static final String IMPORTED = "imported";

    private ActivityTable() {
    }
}
