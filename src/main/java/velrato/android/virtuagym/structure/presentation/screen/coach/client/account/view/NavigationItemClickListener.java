/*
 * Adapter listener that passes each tapped NavigationCardItem to the presenter of the card it was
 * built with. The presenter is fetched through getPresenter at tap time, not when the listener is
 * created.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view;

import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem;
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.view.NavigationCardAdapter;

/**
 * A tapped row of the client info card goes to the card's presenter.
 */
public final class NavigationItemClickListener implements NavigationCardAdapter.Listener {
    public final ClientInfoCard card;

    public NavigationItemClickListener(ClientInfoCard card) {
        this.card = card;
    }

    @Override
    public void onNavigationItemClicked(NavigationCardItem item) {
        card.getPresenter().onNavigationItemClicked(item);
    }
}
