package app.android.fitness.structure.presentation.screen.coach.client.note.overview.model;

import java.util.ArrayList;
import java.util.List;

import app.android.fitness.structure.domain.model.coach.note.NoteOverviewState;
import app.coach.client.note.overview.model.NoteOverViewNoteItem;
import app.coach.client.note.overview.model.NoteOverviewInteractor;
import rx.functions.Func1;

/**
 * Turns the client's notes into the overview's rows, in their order: the author as the name, the
 * note type as the subtitle, the row's id as the note id (a tapped row opens that note).
 */
public class NoteItemMapper implements Func1<List<NoteOverviewState>, List<NoteOverViewNoteItem>> {

    public final NoteOverviewInteractor model;

    public NoteItemMapper(NoteOverviewInteractor model) {
        this.model = model;
    }

    @Override
    public List<NoteOverViewNoteItem> call(List<NoteOverviewState> notes) {
        List<NoteOverViewNoteItem> items = new ArrayList<>(notes.size());
        for (NoteOverviewState note : notes) {
            String subtitle = note.type == null ? null : note.type.getTechnicalValue();
            String name = note.authorName == null ? "" : note.authorName;
            String text = note.content == null ? "" : note.content;
            items.add(new NoteOverViewNoteItem(note.localId, subtitle, name, note.type, text, note.timestamp, items.size()));
        }
        return items;
    }
}
