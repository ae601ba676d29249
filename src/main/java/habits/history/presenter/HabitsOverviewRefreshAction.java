/*
 * Sync action whose run reloads the given presenter's habit weeks, so a sync trigger refreshes the
 * overview for that presenter's current day.
 */
package habits.history.presenter;

import app.sync.Action;

public final class HabitsOverviewRefreshAction extends Action {
    public final HabitsOverviewPresenter presenter;

    public HabitsOverviewRefreshAction(HabitsOverviewPresenter habitsOverviewPresenter) {
        this.presenter = habitsOverviewPresenter;
    }

    @Override
    public void run() {
        this.presenter.loadHabits();
    }
}
