package app.navigation;

/**
 * Opens the nutrition app under another name: callers hold {@link app.deeplink.FoodAppLauncher},
 * which does it.
 */
public class FoodAppNavigator {
}
