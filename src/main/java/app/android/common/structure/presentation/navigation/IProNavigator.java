package app.android.common.structure.presentation.navigation;

/**
 * Opens the Pro upgrade.
 */
public interface IProNavigator {

    void openProUpgrade();
}
