/*
 * Sync-interrupted handler that only hides the refresh indicator; the note list is not reloaded.
 */
package app.coach.client.note.overview.presenter;

import rx.functions.Action1;

public final class SyncCompletedCallback<T> implements Action1<Void> {
    public final NoteOverviewPresenter presenter;

    public SyncCompletedCallback(NoteOverviewPresenter noteOverviewPresenter) {
        this.presenter = noteOverviewPresenter;
    }

    @Override
    public void call(Void unused) {
        // Throws through requireView when the presenter has no view.
        NoteOverviewPresenter.requireView(this.presenter).hideRefreshIndicator();
    }
}
