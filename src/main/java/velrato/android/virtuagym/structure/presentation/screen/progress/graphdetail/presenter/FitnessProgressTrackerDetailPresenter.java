package velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.presenter;

import app.deeplink.ActivityNavigator;
import app.zallafen.onyx.bus.ZallaFenOnyx;

/**
 * The fitness part of the tracker detail screen: whether values can be logged with the body scale
 * (a floating menu) or only by hand (one add button), and logging with the scale.
 */
public class FitnessProgressTrackerDetailPresenter {

    public interface View {
        void closeFabMenu();

        void showFabMenu();

        void showCollapsedFab();
    }

    public View view;
    public ZallaFenOnyx zallaFenOnyx;
    public ActivityNavigator navigator;

    /** Closes the menu and opens the scale's screen, where a measurement is taken. */
    public void onLogWithScaleClicked() {
        view.closeFabMenu();
        navigator.openZallaFenOnyxSettings();
    }
}
