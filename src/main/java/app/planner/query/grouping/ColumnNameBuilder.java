/*
 * Builds table-qualified column names for the activity and activity definition tables, and holds
 * an inner mapper that turns a whole cursor into PlannerActivityItems through activityQueries.
 */
package app.planner.query.grouping;

import android.database.Cursor;

import velrato.android.common.structure.domain.UserDetails;
import core.base.data.db.activity.ActivityTable;
import core.base.data.db.activitydefinition.ActivityDefinitionTable;
import feature.planner.overview.list.day.view.item.activity.PlannerActivityItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ColumnNameBuilder {
    public UserDetails userDetails;

    public ActivityCursorMapper activityQueries;

    public final String qualifyActivityColumn(String column) {
        // For example, a column "x" becomes ActivityTable.TABLE followed by ".x".
        return new StringBuilder().append(ActivityTable.TABLE).append(".").append(column).toString();
    }

    public final String qualifyActivityDefinitionColumn(String column) {
        return new StringBuilder().append(ActivityDefinitionTable.TABLE).append(".").append(column).toString();
    }

    /**
     * This is an inner, non-static class, so it reads activityQueries from its enclosing instance
     * at call time; that field must be set first.
     */
    public class CursorToListMapper implements Func1 {

        @Override
        public Object call(Object o) {
            Cursor cursor = (Cursor) o;
            List<PlannerActivityItem> result = new ArrayList<>();
            // Reads from the cursor's current position onward, then closes it. An empty cursor
            // yields an empty list.
            while (cursor.moveToNext()) {
                result.add(activityQueries.fromCursor(cursor));
            }
            cursor.close();
            return result;
        }
    }
}
