/*
 * Kotlin one-argument function that asks the sync commander for a selected-coach-client sync, then
 * tells the note detail view it is syncing. It returns Unit.
 */
package app.coach.client.note.sync;

import velrato.android.common.structure.domain.sync.SyncService;

import velrato.android.common.structure.domain.sync.SyncCommander;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SyncRequester extends Lambda implements Function1 {
    public final NoteDetailPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).intValue();
        // If syncCommander is unset, this throws before requesting a sync. If only view is unset,
        // the sync has already been requested when the exception is thrown.
        SyncCommander syncCommander = this.presenter.syncCommander;
        if (syncCommander != null) {
            syncCommander.requestSync(SyncService.SyncType.SELECTED_COACH_CLIENT_SYNC);
            NoteDetailPresenter.View view = this.presenter.view;
            if (view != null) {
                view.showSyncing();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("syncCommander");
        throw null;
    }

    public SyncRequester(NoteDetailPresenter noteDetailPresenter) {
        super(1);
        this.presenter = noteDetailPresenter;
    }
}
