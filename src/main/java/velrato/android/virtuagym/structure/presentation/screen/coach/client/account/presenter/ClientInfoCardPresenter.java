/*
 * Builds the rows of a coach's client info card and sends row taps to the matching screen.
 * showClient sets the title from the client's first and last name and gives the view a new list
 * whose ids are the ITEM_ constants. onNavigationItemClicked maps those ids back to navigator
 * calls. The dependencies are public fields set from outside, and view and resourceProvider must
 * be set before showClient runs.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.account.presenter;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.domain.model.coach.client.CoachClient;
import app.resources.ResourceProvider;
import app.velrato.goal.type.GoalAction;
import j.a.b.d.b.o.d.PermissionChecker;
import rx.subscriptions.CompositeSubscription;
import velrato.android.virtuagym.pro.zonazero.R;
import app.deeplink.ActivityNavigator;
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem;

/**
 * The selected client's card: titled with the client's name, it lists editing the client's address
 * and bank details when the club lets the coach edit members, and the client's notes.
 */
public final class ClientInfoCardPresenter {
    /**
     * Row ids are stored in each NavigationCardItem and compared on click, so both methods must
     * use the same values.
     */
    public static final int ITEM_ADDRESS = 0;
    public static final int ITEM_BANK_DETAILS = 1;
    public static final int ITEM_NOTES = 2;

    public interface View {
        void setTitle(String title);

        void updateNavigationItems(List<NavigationCardItem> items);
    }

    public Lifecycle lifecycle;
    public ResourceProvider resourceProvider;
    public ActivityNavigator navigator;
    public CoachClientRepository coachClientRepository;
    public final PermissionChecker permissionChecker = new PermissionChecker();
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public View view;

    public void showClient(CoachClient client) {
        // A single space joins the names: first name Ann and last name Lee give "Ann Lee".
        view.setTitle(client.firstName + " " + client.lastName);
        List<NavigationCardItem> items = new ArrayList<>();
        // Without EDIT_MEMBER the card has only the notes row. With it, address and bank details
        // come first, then notes.
        if (permissionChecker.hasPermission(GoalAction.EDIT_MEMBER)) {
            items.add(new NavigationCardItem(ITEM_ADDRESS, resourceProvider.getString(R.string.client_info_address)));
            items.add(new NavigationCardItem(ITEM_BANK_DETAILS, resourceProvider.getString(R.string.client_info_bank_details)));
        }
        items.add(new NavigationCardItem(ITEM_NOTES, resourceProvider.getString(R.string.client_info_notes)));
        view.updateNavigationItems(items);
    }

    public void onNavigationItemClicked(NavigationCardItem item) {
        if (item.id == ITEM_ADDRESS) {
            navigator.openEditClientAddress();
        } else if (item.id == ITEM_NOTES) {
            navigator.openClientNotes();
        } else {
            navigator.openEditClientBank();
        }
    }
}
