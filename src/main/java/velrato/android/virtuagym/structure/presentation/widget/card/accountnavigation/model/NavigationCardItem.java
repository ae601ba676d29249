package velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model;

/**
 * A row of a navigation card (an account or contact card's list of actions).
 */
public class NavigationCardItem {
}
