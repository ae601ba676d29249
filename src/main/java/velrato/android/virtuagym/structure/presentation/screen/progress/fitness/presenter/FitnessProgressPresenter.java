package velrato.android.virtuagym.structure.presentation.screen.progress.fitness.presenter;

import app.zallafen.onyx.bus.ZallaFenOnyx;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

/**
 * The fitness part of a progress tracker screen: whether values can be logged with the body scale
 * (a floating menu) or only by hand (one add button), logging with the scale, and where the menu's
 * other items lead.
 */
public class FitnessProgressPresenter {

    public interface View {
        void closeFabMenu();

        void showFabMenu();

        void showCollapsedFab();

        /** Closes the floating menu before one of its items opens something. */
        default void hideMenu() {
            closeFabMenu();
        }
    }

    public View view;
    public ZallaFenOnyx zallaFenOnyx;
    public Navigator navigator;

    /** Closes the menu and opens the scale's screen, where a measurement is taken. */
    public void onLogWithScaleClicked() {
        view.closeFabMenu();
        navigator.activityNavigator.openZallaFenOnyxSettings();
    }
}
