/*
 * Sync-finished handler that hides the refresh indicator, then reloads the notes together with the
 * tab tip.
 */
package app.coach.client.note.overview.presenter;

import app.android.fitness.structure.presentation.screen.coach.client.shared.listener.RefreshTask;

public final class DataRefreshTask extends RefreshTask {
    public final NoteOverviewPresenter presenter;

    public DataRefreshTask(NoteOverviewPresenter noteOverviewPresenter) {
        this.presenter = noteOverviewPresenter;
    }

    @Override
    public void onEvent() {
        // requireView throws when no view is set, so in that case the reload below never runs.
        NoteOverviewPresenter.requireView(this.presenter).hideRefreshIndicator();
        this.presenter.loadNotesWithTip();
    }
}
