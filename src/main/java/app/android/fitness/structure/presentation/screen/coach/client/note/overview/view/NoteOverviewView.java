package app.android.fitness.structure.presentation.screen.coach.client.note.overview.view;

import java.util.List;

import app.coach.client.note.overview.model.NoteOverViewNoteItem;

/**
 * The note overview of a client as its presenter drives it.
 */
public interface NoteOverviewView {
    void setNoteCount(int count);

    void showItems(List<NoteOverViewNoteItem> items);

    void showList();

    void hideList();

    void showNoDataView();

    void hideNoDataView();

    void showTabTip();

    void hideRefreshIndicator();
}
