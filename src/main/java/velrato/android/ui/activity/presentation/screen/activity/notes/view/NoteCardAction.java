package velrato.android.ui.activity.presentation.screen.activity.notes.view;

import android.view.View;

import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;

/**
 * Opens the editor of the note the card shows: 0 the personal note (request 1), 1 the workout
 * note (request 2).
 */
public final class NoteCardAction implements View.OnClickListener {
    public final int note;
    public final ActivityNotesPresenter.View view;

    public NoteCardAction(int note, ActivityNotesPresenter.View view) {
        this.note = note;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.goToEditNoteScreen(note + 1);
    }
}
