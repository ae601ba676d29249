package app.fitness.ui.activity.presentation.screen.activity.browser.view;

import androidx.core.util.Pair;

import app.unit.Timestamp;

/**
 * The exercise browser as its add button sees it (`ActivityBrowserClickListener`): what the picks
 * are added to, the day, workout day or plan instance, and the screen's end.
 */
public interface ActivityBrowserView {

    /** What the add button does; the click listener takes each by its ordinal, in this order. */
    enum SelectedAction { NONE, ADD_FOR_USERS, ADD_TO_WORKOUT_DAY, RETURN_SELECTION, ADD_TO_DAY }

    SelectedAction getSelectedAction();

    /** The workout (plan definition) that the picks are added to, and its day index. */
    long getSelectedId();
    int getSelectedDay();

    /** The plan instance's local and remote id (null outside a plan), and its day index. */
    Pair<Long, Long> getBribeRioIds();
    Integer getSelectedPosition();

    Timestamp getTimestamp();

    void finishSelection();
    void showEmptyState();
}
