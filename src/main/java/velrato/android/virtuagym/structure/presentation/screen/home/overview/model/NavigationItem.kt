/*
 * Pairs each quick action with the string resource of its title. The declaration order matches the
 * order in which NavigationFabInteractor adds the items, though that class fixes the order itself.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.overview.model

import velrato.android.virtuagym.pro.zonazero.R

/**
 * The quick actions of the home screen's navigation fab.
 */
enum class NavigationItem(val titleRes: Int) {
    TRAINING(R.string.navigation_item_training),
    ACTIVITY(R.string.navigation_item_activity),
    HEALTH(R.string.navigation_item_health),
    MEASUREMENT(R.string.navigation_item_measurement),
    NUTRITION(R.string.navigation_item_nutrition),
    PROGRESS(R.string.navigation_item_progress),
    DEVICES(R.string.navigation_item_devices)
}
