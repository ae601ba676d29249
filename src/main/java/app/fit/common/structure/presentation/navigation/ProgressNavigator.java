/*
 * Opens the progress overview, or one metric type's tracker detail.
 */
package app.fit.common.structure.presentation.navigation;

/**
 * Opens the progress screens.
 */
public interface ProgressNavigator {

    void openProgressTrackerDetail(String metricType);

    void openProgressOverview();
}
