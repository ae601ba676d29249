package velrato.android.ui.activity.presentation.screen.activity.notes.presenter;

import rx.functions.Action0;

/**
 * Leaves the notes screen with the notes as they are.
 */
public final class SaveActivityAction implements Action0 {
    public final ActivityNotesPresenter presenter;

    public SaveActivityAction(ActivityNotesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.view.goBack();
    }
}
