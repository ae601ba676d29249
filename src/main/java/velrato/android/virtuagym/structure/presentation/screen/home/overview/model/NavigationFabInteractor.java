package velrato.android.virtuagym.structure.presentation.screen.home.overview.model;

import java.util.List;

import velrato.android.common.structure.domain.model.club.ClubFeatures;

/**
 * Adds the navigation fab's quick actions, group by group.
 */
public class NavigationFabInteractor {
    public ClubFeatures clubFeatures;

    public NavigationFabInteractor(ClubFeatures clubFeatures) {
        this.clubFeatures = clubFeatures;
    }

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
