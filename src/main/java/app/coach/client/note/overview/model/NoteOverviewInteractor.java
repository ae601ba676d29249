/*
 * Bundle of the note filter, placeholder and repository for the note overview.
 * NoteOverviewPresenter reads repository and throws if it is unset.
 */
package app.coach.client.note.overview.model;

import app.android.fitness.structure.domain.db.coach.note.NoteFilter;
import app.android.fitness.structure.domain.db.coach.note.NoteRepository;

public final class NoteOverviewInteractor {
    public NoteFilter noteQuery;
    public NoteOverviewPlaceholder noteListing;
    public NoteRepository repository;
}
