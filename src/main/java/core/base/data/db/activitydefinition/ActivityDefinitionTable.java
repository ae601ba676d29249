package core.base.data.db.activitydefinition;

import app.db.activityentry.ActivityEntryColumns;

/**
 * Names of the "activity_definition" table's columns as the activity lists read them: the columns
 * the activity query (ActivityQueryBuilder) selects.
 */
public final class ActivityDefinitionTable {
    public static final String TABLE = ActivityEntryColumns.tableName;
    public static final String ID = ActivityEntryColumns.remoteId;
    public static final String REMOTE_ID = ActivityEntryColumns.remoteId;
    public static final String THUMB = ActivityEntryColumns.thumbnailUrl;
    public static final String THUMB_FEMALE = ActivityEntryColumns.stillImageUrl;
    public static final String TYPE = ActivityEntryColumns.type;
    public static final String NAME = ActivityEntryColumns.name;
    public static final String KEY = ActivityEntryColumns.muscleGroupNames;
    public static final String DESCRIPTION = ActivityEntryColumns.equipmentNames;
    public static final String IS_PRO = ActivityEntryColumns.PRO;
    public static final String DELETED = ActivityEntryColumns.isDeleted;
    /** A definition of a club (one with a club id) is a club activity. */
    public static final String CLUB_ACTIVITY = ActivityEntryColumns.CLUB_ID;
    /** Not a stored column: the planner's query selects whether the class can be booked under this name. */
    public static final String BOOKABLE = "bookable";

    private ActivityDefinitionTable() {
    }
}
