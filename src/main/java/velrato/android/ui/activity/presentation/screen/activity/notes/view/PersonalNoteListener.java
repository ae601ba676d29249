/*
 * Click listener that asks the notes view to open the personal note's editor.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view;

import android.view.View;

import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;

/**
 * Opens the editor of the personal note (request 1).
 */
public final class PersonalNoteListener implements View.OnClickListener {
    public final ActivityNotesPresenter.View view;

    public PersonalNoteListener(ActivityNotesPresenter.View view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // The same request code NoteCardAction sends for note 0, since it adds one.
        view.goToEditNoteScreen(1);
    }
}
