/*
 * Sync-error handler. It hides the refresh indicator without reading the HttpError it receives, so
 * the note list stays unchanged.
 */
package app.coach.client.note.overview.presenter;

import app.android.common.structure.data.api.error.HttpError;

import rx.functions.Action1;

public final class SyncEventCallback<T> implements Action1<HttpError> {
    public final NoteOverviewPresenter presenter;

    public SyncEventCallback(NoteOverviewPresenter noteOverviewPresenter) {
        this.presenter = noteOverviewPresenter;
    }

    @Override
    public void call(HttpError httpError) {
        // Throws through requireView when the presenter has no view.
        NoteOverviewPresenter.requireView(this.presenter).hideRefreshIndicator();
    }
}
