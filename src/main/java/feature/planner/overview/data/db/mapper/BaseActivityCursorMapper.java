package feature.planner.overview.data.db.mapper;

import android.database.Cursor;

import app.activity.db.ActivityColumns;
import core.base.data.db.activitydefinition.ActivityDefinitionTable;

/**
 * The reads of a planner row's columns: the activity's own and its definition's.
 */
public class BaseActivityCursorMapper {

    public long getPlannedActivityRemoteId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.ACTIVITY_ID));
    }

    public long getLocalId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.ID));
    }

    public String getTitle(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.NAME));
    }

    /** 0 for a cardio activity, any other value for strength. */
    public Integer getActivityType(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.TYPE));
    }

    public String getIcon(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.THUMB));
    }

    public String getType(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.DESCRIPTION));
    }

    /** A pro activity is blocked. */
    public boolean isBlocked(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.IS_PRO)) != 0;
    }
}
