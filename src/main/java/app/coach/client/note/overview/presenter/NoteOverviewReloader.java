/*
 * Kotlin one-argument function that reloads the held presenter's notes, without the tab tip, and
 * returns Unit.
 */
package app.coach.client.note.overview.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoteOverviewReloader extends Lambda implements Function1 {
    public final NoteOverviewPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).intValue();
        this.presenter.loadNotes();
        return Unit.INSTANCE;
    }

    public NoteOverviewReloader(NoteOverviewPresenter noteOverviewPresenter) {
        super(1);
        this.presenter = noteOverviewPresenter;
    }
}
