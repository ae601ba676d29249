package app.fit.common.structure.presentation.navigation;

import app.unit.Timestamp;

/**
 * Opens a screen on a given day.
 */
public interface ScreenNavigator {

    void openDiaryForDay(Timestamp day);
}
