/*
 * Rx callback that passes each loaded CoachClient to ClientInfoCardPresenter.showClient, which
 * sets the card's title and rows. It holds no state besides the presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.account.presenter;

import app.domain.model.coach.client.CoachClient;
import rx.functions.Action1;

/**
 * The selected client, once loaded, gives the card its rows.
 */
public final class SelectedClientCallback implements Action1<CoachClient> {
    public final ClientInfoCardPresenter presenter;

    public SelectedClientCallback(ClientInfoCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(CoachClient client) {
        presenter.showClient(client);
    }
}
