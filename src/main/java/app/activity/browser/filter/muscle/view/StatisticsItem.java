package app.activity.browser.filter.muscle.view;

/**
 * An item shown in the statistics list.
 */
public interface StatisticsItem {

    /**
     * Month and day are ready-to-display text, formatted when the item is built.
     */
    String getMonth();

    String getDay();

}
