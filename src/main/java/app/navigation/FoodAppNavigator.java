package app.navigation;

import app.deeplink.FoodAppLauncher;

/**
 * Opens the nutrition app: home's name of {@link FoodAppLauncher}, which does it.
 */
public class FoodAppNavigator extends FoodAppLauncher {
}
