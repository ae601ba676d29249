/*
 * Loads the coach finder's list. loadCoaches fetches all coaches and the user's connected coach
 * ids together and marks each coach as connected when its id is among them. It then shows the
 * list, an empty state with a gender picture, or a no-network state. The connected ids are kept so
 * a tapped card can pass them to the coach detail. Loading runs on the io scheduler and the view
 * is updated on the main one.
 */
package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.presenter;

import java.util.ArrayList;
import java.util.List;

import app.core.base.Preferences;
import app.core.shared.lib.data.scheduler.RxSchedulers;
import common.structure.data.analytics.AnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;
import velrato.android.virtuagym.structure.presentation.feature.coach.data.api.loader.CoachOverviewDataLoader;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewInteractor;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem;
import rx.Single;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * The coach finder: loads the coaches and the user's connections, marks the connected coaches and
 * opens a coach's detail.
 */
public class CoachOverviewPresenter {
    public Preferences storage;
    public CoachOverviewInteractor interactor;
    public RxSchedulers schedulers;
    public CoachOverviewDataLoader dataLoader;
    public UserDetails userDetails;
    public AnalyticsInteractor analyticsInteractor;
    public View view;

    /**
     * Replaced only after a successful load; a failed load leaves the previous items.
     */
    public List<CoachOverviewItem> items = new ArrayList<>();
    public ArrayList<Long> myConnectedCoachIds = new ArrayList<>();
    public CompositeSubscription subscriptionHandler = new CompositeSubscription();

    public void loadCoaches() {
        // The screen drops its loads when paused; a load after that needs a fresh handler.
        if (subscriptionHandler.isUnsubscribed()) {
            subscriptionHandler = new CompositeSubscription();
        }
        view.hideNoContentFeedback();
        view.showLoadingState();
        // zip waits for both loads; if either one fails, the whole load fails and the no-network
        // state shows.
        subscriptionHandler.add(Single.zip(dataLoader.loadCoaches(), interactor.loadConnectedCoachIds(),
                new Func2<List<CoachProfile>, ArrayList<Long>, List<CoachOverviewItem>>() {
                    @Override
                    public List<CoachOverviewItem> call(List<CoachProfile> coaches, ArrayList<Long> connectedCoachIds) {
                        // Kept for onCoachClicked. It holds the previous list, empty at first,
                        // until a load succeeds.
                        myConnectedCoachIds = connectedCoachIds;
                        List<CoachOverviewItem> loaded = new ArrayList<>();
                        for (CoachProfile coach : coaches) {
                            // For coaches with ids 5 and 9 and connected ids [9], the first card
                            // is unconnected and the second is connected.
                            loaded.add(new CoachOverviewItem(coach, connectedCoachIds.contains(coach.id)));
                        }
                        return loaded;
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(loaded -> {
                    view.hideLoadingState();
                    items = loaded;
                    if (loaded.isEmpty()) {
                        // An empty result picks its picture by the user's gender, and the empty
                        // list still goes to the view below, so old cards are cleared.
                        view.showNoDataState(interactor.getNoCoachesDrawable());
                    } else {
                        view.showDataState();
                    }
                    view.updateItems(items);
                }, error -> {
                    // Both outcomes hide the loading state first, so it never stays after a load
                    // ends.
                    view.hideLoadingState();
                    view.showNoNetworkState();
                }));
    }

    public void onCoachClicked(CoachOverviewItem item, android.view.View pictureHolder) {
        view.goToCoachDetail(item.coachProfile, pictureHolder, myConnectedCoachIds);
    }

    public interface View {
        void showLoadingState();

        void hideLoadingState();

        void showDataState();

        void showNoDataState(int genderDrawable);

        void showNoNetworkState();

        void hideNoContentFeedback();

        void updateItems(List<CoachOverviewItem> coaches);

        void goToCoachDetail(CoachProfile item, android.view.View pictureHolder, ArrayList<Long> myConnectedCoachIds);
    }
}
