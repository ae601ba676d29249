/*
 * Builds the ordered list of quick actions for the home screen's navigation fab.
 * retrieveNavigationItems runs the add methods in a fixed order inside a Single, so the list is
 * built only when the Single is subscribed. Each add method appends one item. Nutrition is added
 * only when the club features enable it.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.overview.model;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

import velrato.android.common.structure.domain.model.club.ClubFeatures;

/**
 * Adds the navigation fab's quick actions, group by group.
 */
public class NavigationFabInteractor {
    public ClubFeatures clubFeatures;

    public NavigationFabInteractor(ClubFeatures clubFeatures) {
        this.clubFeatures = clubFeatures;
    }

    /** All quick actions, group by group, in the order the fab shows them. */
    public Single<List<NavigationItem>> retrieveNavigationItems() {
        // fromCallable builds a fresh list on each subscription. An exception thrown inside, such
        // as one from clubFeatures, reaches the subscriber as an error.
        return Single.fromCallable(() -> {
            List<NavigationItem> items = new ArrayList<>();
            addTrainingItems(items);
            addActivityItems(items);
            addHealthItems(items);
            addMeasurementItems(items);
            // Nutrition sits between measurement and progress. With it off, the list is training,
            // activity, health, measurement, progress, devices.
            if (clubFeatures.isNutritionEnabled()) {
                items.add(NavigationItem.NUTRITION);
            }
            addProgressItems(items);
            addDeviceItems(items);
            return items;
        });
    }

    /**
     * Each add method appends its item to the end of the list it is given.
     */
    public void addTrainingItems(List<NavigationItem> items) {
        items.add(NavigationItem.TRAINING);
    }

    public void addActivityItems(List<NavigationItem> items) {
        items.add(NavigationItem.ACTIVITY);
    }

    public void addHealthItems(List<NavigationItem> items) {
        items.add(NavigationItem.HEALTH);
    }

    public void addMeasurementItems(List<NavigationItem> items) {
        items.add(NavigationItem.MEASUREMENT);
    }

    public void addProgressItems(List<NavigationItem> items) {
        items.add(NavigationItem.PROGRESS);
    }

    public void addDeviceItems(List<NavigationItem> items) {
        items.add(NavigationItem.DEVICES);
    }
}
