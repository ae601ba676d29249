package app.fit.common.structure.presentation.navigation;

/**
 * Opens the main screens of the app.
 */
public interface MainNavigator {

    void openConnectionOverview();
}
