package velrato.android.ui.activity.presentation.screen.activity.notes.presenter;

import rx.functions.Action1;

/**
 * The activity with its notes is stored: the screen closes with them as its result.
 */
public final class OnSaveSuccess implements Action1<Integer> {
    public final ActivityNotesPresenter presenter;

    public OnSaveSuccess(ActivityNotesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer rows) {
        presenter.view.goBack();
    }
}
