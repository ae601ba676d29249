/*
 * Click listener that asks the notes view to open the workout note's editor.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view;

import android.view.View;

import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;

/**
 * Opens the editor of the workout note (request 2).
 */
public final class WorkoutNoteListener implements View.OnClickListener {
    public final ActivityNotesPresenter.View view;

    public WorkoutNoteListener(ActivityNotesPresenter.View view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // The same request code NoteCardAction sends for note 1, since it adds one.
        view.goToEditNoteScreen(2);
    }
}
