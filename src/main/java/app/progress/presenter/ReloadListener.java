/*
 * Calls reloadData once the value dialog reports done, so the card refreshes with newly loaded
 * data.
 */
package app.progress.presenter;

public final class ReloadListener implements SyveVioDialogPresenter.Listener {

    public ReloadListener(ProgressCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDone() {
        presenter.reloadData();
    }

    public final ProgressCardPresenter presenter;
}
