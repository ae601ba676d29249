package app.activity.browser.filter.muscle.view;

import android.database.Cursor;
import android.view.View;

/**
 * Creates the items and view holders of strength activities.
 */
public class StatisticsItemFactory extends BaseItemFactory {

    /**
     * Always builds strength items and view holders, whatever kind of activity the cursor row
     * holds.
     */
    @Override
    public StatisticsItem createItem(Cursor cursor) {
        return new StrengthItem(cursor);
    }

    @Override
    public StatisticsViewHolder createViewHolder(View itemView) {
        return new StrengthViewHolder(itemView);
    }

}
