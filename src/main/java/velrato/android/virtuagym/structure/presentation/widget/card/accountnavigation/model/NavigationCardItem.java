package velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model;

/**
 * A row of a navigation card (an account or contact card's list of actions): its title, and the
 * id its card's presenter tells the actions apart by.
 */
public class NavigationCardItem {
    public final int id;
    public final String title;

    public NavigationCardItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
