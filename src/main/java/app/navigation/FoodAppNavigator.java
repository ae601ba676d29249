package app.navigation;

/**
 * Opens the nutrition app. Minimal version: the home screen only holds it.
 */
public class FoodAppNavigator {
}
