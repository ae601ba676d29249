/*
 * Kotlin one-argument function that stores a received note state on the detail presenter and shows
 * that state's content in its view.
 */
package app.coach.client.note.sync;

import app.android.fitness.structure.domain.model.coach.note.NoteOverviewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelUpdater extends Lambda implements Function1 {
    public final NoteDetailPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        NoteOverviewState noteOverviewState = (NoteOverviewState) obj;
        // A null state throws before the presenter is touched.
        if (noteOverviewState == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
        }
        NoteDetailPresenter presenter = this.presenter;
        // Assigned before the view check, so an unset view still leaves presenter.note updated
        // when the exception is thrown.
        presenter.note = noteOverviewState;
        NoteDetailPresenter.View view = presenter.view;
        if (view != null) {
            view.showContent(noteOverviewState.content);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public ViewModelUpdater(NoteDetailPresenter noteDetailPresenter) {
        super(1);
        this.presenter = noteDetailPresenter;
    }
}
