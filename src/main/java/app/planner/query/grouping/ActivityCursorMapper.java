/*
 * Turns one cursor row of the planner activity query into a PlannerActivityItem. Base-class
 * helpers read the ids, title, icon, type and block state. This class reads the origin, start
 * time, flags and plan instance ids directly, and the injected ActivityMapper builds the linked
 * Activity from the same row. Every named column must be present, since getColumnIndexOrThrow
 * throws for a missing one. The cursor is read but never moved, so callers such as
 * ColumnNameBuilder.CursorToListMapper drive the iteration.
 */
package app.planner.query.grouping;

import android.database.Cursor;
import android.text.TextUtils;

import velrato.android.virtuagym.pro.zonazero.R;

import app.data.EntityMapper.CursorMapper;
import app.unit.Timestamp;
import core.base.data.db.activity.ActivityTable;
import core.base.data.db.activitydefinition.ActivityDefinitionTable;
import core.base.data.model.activity.Activity;
import app.activity.mapper.ActivityMapper;
import feature.planner.overview.data.db.mapper.BaseActivityCursorMapper;
import feature.planner.overview.list.day.view.item.activity.PlannerActivityItem;
import shared.data.sqlite.cursor.ext.CursorExtensions;

public class ActivityCursorMapper extends BaseActivityCursorMapper implements CursorMapper<PlannerActivityItem> {

    /**
     * Must be set before fromCursor is called, since it is dereferenced for every row.
     */
    public ActivityMapper mapper;

    @Override
    public PlannerActivityItem fromCursor(Cursor cursor) {
        long plannedActivityRemoteId = getPlannedActivityRemoteId(cursor);
        long id = getLocalId(cursor);
        String title = getTitle(cursor);
        // Activity type 0 gets the cardio placeholder thumbnail; any other value gets the strength
        // one.
        int defaultThumb = getActivityType(cursor) == 0
                ? hardware.ui.resources.R.drawable.ic_activity_default_thumb_cardio
                : hardware.ui.resources.R.drawable.ic_activity_default_thumb_strength;
        String icon = getIcon(cursor);
        String type = getType(cursor);
        // A null or empty external origin makes hasOrigin false. The same column is read again
        // below for the enum lookup.
        boolean hasOrigin = !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(ActivityTable.EXTERNAL_ORIGIN)));
        Activity.ActivityOrigin origin = Activity.ActivityOrigin.fromTechnicalName(cursor.getString(cursor.getColumnIndexOrThrow(ActivityTable.EXTERNAL_ORIGIN)));

        Integer originIcon = null;

        // A null origin, or an ordinal with no case here such as 4, leaves originIcon null, so the
        // item carries no origin icon.
        if (origin != null) {
            switch (origin.ordinal()) {
                case 0:
                    originIcon = R.drawable.ic_google_fit;
                    break;
                case 1:
                    originIcon = R.drawable.apple_health_icon_noborder;
                    break;
                case 2:
                    originIcon = R.drawable.neo_health_one_thumb;
                    break;
                case 3:
                    originIcon = R.drawable.neo_health_go_thumb;
                    break;
                case 5:
                    originIcon = R.drawable.neo_health_pulse_thumb;
                    break;
            }
        }
        long start = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityTable.TIMESTAMP));
        // Compares the activity's start with now. An activity at 15:00 today counts as done only
        // from 15:00.
        boolean done = Timestamp.factory.fromMillis(start).isBefore(Timestamp.factory.now());

        boolean imported = CursorExtensions.getBoolean(cursor, ActivityTable.IMPORTED);
        boolean blocked = isBlocked(cursor);
        Integer activityType = getActivityType(cursor);
        boolean isClubActivity = CursorExtensions.getBoolean(cursor, ActivityDefinitionTable.CLUB_ACTIVITY);
        boolean isBookable = CursorExtensions.getBoolean(cursor, ActivityDefinitionTable.BOOKABLE);
        Activity linkedActivity = mapper.fromCursor(cursor);

        // The plan instance ids are read by literal column names, so the query must select columns
        // with exactly these names.
        long bribeRioLocalId = cursor.getLong(cursor.getColumnIndexOrThrow("plan_instance_local_id"));
        long bribeRioRemoteId = cursor.getLong(cursor.getColumnIndexOrThrow("plan_instance_remote_id"));

        return new PlannerActivityItem(
                plannedActivityRemoteId, id, title, defaultThumb, icon,
                type, hasOrigin, originIcon, done,
                imported, blocked, activityType, isClubActivity, isBookable, linkedActivity, bribeRioLocalId, bribeRioRemoteId);
    }
}
