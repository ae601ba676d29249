package app.coach.home.library.presenter;

import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.prefs.TabTipPrefsInteractor;
import app.coach.data.CoachClientDataMapper;
import app.core.base.Preferences;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The coach home's library tab: the library stays locked while the coach has more clients than the
 * coach membership covers (the free membership's amount unless a membership's amount is stored in
 * coach.membership_client_amount), and the tab's tip shows until it is hidden for good.
 */
public class CoachHomeLibraryPresenter {

    /** The number of clients that a coach without a paid membership may coach. */
    public static final int FREE_MEMBERSHIP_CLIENT_AMOUNT = 3;

    private static final String TAB_TIP = "library";

    public DataComponent dataProvider;
    public Preferences settings;
    public CoachClientDataMapper coachClientDataMapper;
    public Preferences preferences;
    public CoachClientDataMapper interactor;
    public TabTipPrefsInteractor tabTipPrefsInteractor;
    public UserDetails userDetails;
    public View view;

    public void loadData() {
        int membershipClientAmount = settings.getInt("coach.membership_client_amount", FREE_MEMBERSHIP_CLIENT_AMOUNT);
        if (interactor.count() > membershipClientAmount) {
            view.hideScrollView();
            view.showLockedView(membershipClientAmount);
        } else {
            view.hideLockedView();
            view.showScrollView();
        }
    }

    public void loadTabTip() {
        if (tabTipPrefsInteractor.isTabTipEnabled(TAB_TIP)) {
            view.showTabTip();
        }
    }

    public void dismissTabTip() {
        tabTipPrefsInteractor.disableTabTip(TAB_TIP);
    }

    public interface View {
        void hideScrollView();

        void hideLockedView();

        void showTabTip();

        void showLockedView(int membershipClientAmount);

        void showScrollView();
    }
}
