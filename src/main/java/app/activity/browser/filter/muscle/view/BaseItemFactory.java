package app.activity.browser.filter.muscle.view;

import android.database.Cursor;
import android.view.View;

/**
 * Makes the statistics list's item of a cursor row and the view holder that shows it.
 */
public abstract class BaseItemFactory {

    public abstract StatisticsItem createItem(Cursor cursor);

    public abstract StatisticsViewHolder createViewHolder(View itemView);
}
