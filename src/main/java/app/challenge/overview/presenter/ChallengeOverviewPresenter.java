package app.challenge.overview.presenter;

import app.challenge.overview.ChallengeOverviewBus;
import app.challenge.overview.grid.ChallengeGridHeaderItem;
import app.challenge.grid.ChallengeGridItem;
import app.challenge.grid.ChallengeOverviewInteractor;
import app.challenge.grid.MapChallengesToGridItems;
import app.challenge.grid.MapJoinedChallengesToGridItems;
import app.challenge.grid.StoreChallengesAction;
import app.challenge.grid.StoreJoinedChallengesAction;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.util.CollectionUtils;
import app.android.fitness.structure.domain.api.challenge.ChallengeRequester;
import appcore.api.challenge.request.JoinedChallengesForClubRequestGet;
import appcore.api.challenge.request.JoinedChallengesForUserRequestGet;
import app.android.fitness.structure.domain.model.challenge.Challenge;
import app.common.data.RxBus;
import common.structure.data.analytics.AnalyticsInteractor;
import app.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.data.network.NetworkDetector;
import velrato.android.common.structure.domain.UserDetails;
import common.domain.rx.RxHelper;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import app.android.common.structure.presentation.base.ScreenPresenter;
import velrato.android.virtuagym.pro.zonazero.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u008c\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u000b\u0018\u00002\u00020\u0001:\u0001XB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\b\u0010F\u001a\u00020GH\u0002J\u0016\u0010H\u001a\u00020G2\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00110\u0010H\u0002J\u0016\u0010I\u001a\u00020G2\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00110\u0010H\u0002J\u0010\u0010J\u001a\u00020G2\b\u0010K\u001a\u0004\u0018\u00010#J\u000e\u0010L\u001a\u00020G2\u0006\u0010M\u001a\u00020NJ\u0006\u0010O\u001a\u00020GJ\u000e\u0010P\u001a\u00020G2\u0006\u0010D\u001a\u00020EJ\u0006\u0010Q\u001a\u00020GJ\b\u0010R\u001a\u00020GH\u0016J\u0018\u0010S\u001a\u00020G2\u0006\u0010\"\u001a\u00020#2\u0006\u0010T\u001a\u00020NH\u0002J\b\u0010U\u001a\u00020GH\u0016J\b\u0010V\u001a\u00020GH\u0002J\b\u0010W\u001a\u00020GH\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u0014\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00110\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00130\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0014\u001a\u00020\u00158\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u001e\u0010\u001a\u001a\u00020\u001b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u001d\"\u0004\b\u001e\u0010\u001fR\u000e\u0010 \u001a\u00020!X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\"\u001a\u00020#X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010$\u001a\u00020%8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010'\"\u0004\b(\u0010)R\u001e\u0010*\u001a\u00020+8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010-\"\u0004\b.\u0010/R\u000e\u00100\u001a\u000201X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u00102\u001a\u0002038\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u00105\"\u0004\b6\u00107R\u001e\u00108\u001a\u0002098\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b:\u0010;\"\u0004\b<\u0010=R\u001e\u0010>\u001a\u00020?8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b@\u0010A\"\u0004\bB\u0010CR\u000e\u0010D\u001a\u00020EX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006Y", d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/presenter/ChallengeOverviewPresenter;", "Ldigifit/android/common/structure/presentation/base/ScreenPresenter;", "()V", "analyticsInteractor", "Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "getAnalyticsInteractor", "()Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "setAnalyticsInteractor", "(Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;)V", "challengeOverviewBus", "Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/ChallengeOverviewBus;", "getChallengeOverviewBus", "()Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/ChallengeOverviewBus;", "setChallengeOverviewBus", "(Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/ChallengeOverviewBus;)V", "challenges", "", "Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/model/ChallengeGridItem;", "listItems", "Ldigifit/android/common/structure/presentation/adapter/ListItem;", "navigator", "Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;", "getNavigator", "()Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;", "setNavigator", "(Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;)V", "networkDetector", "Ldigifit/android/common/structure/data/network/NetworkDetector;", "getNetworkDetector", "()Ldigifit/android/common/structure/data/network/NetworkDetector;", "setNetworkDetector", "(Ldigifit/android/common/structure/data/network/NetworkDetector;)V", "onSyncFinished", "Lrx/Subscription;", "query", "", "resourceRetriever", "Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;", "getResourceRetriever", "()Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;", "setResourceRetriever", "(Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;)V", "retrieveInteractor", "Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/model/ChallengeOverviewRetrieveInteractor;", "getRetrieveInteractor", "()Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/model/ChallengeOverviewRetrieveInteractor;", "setRetrieveInteractor", "(Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/model/ChallengeOverviewRetrieveInteractor;)V", "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "syncBus", "Ldigifit/android/common/structure/domain/sync/SyncBus;", "getSyncBus", "()Ldigifit/android/common/structure/domain/sync/SyncBus;", "setSyncBus", "(Ldigifit/android/common/structure/domain/sync/SyncBus;)V", "syncCommander", "Ldigifit/android/common/structure/domain/sync/SyncCommander;", "getSyncCommander", "()Ldigifit/android/common/structure/domain/sync/SyncCommander;", "setSyncCommander", "(Ldigifit/android/common/structure/domain/sync/SyncCommander;)V", "userDetails", "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails", "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails", "(Ldigifit/android/common/structure/domain/UserDetails;)V", "view", "Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/presenter/ChallengeOverviewPresenter$View;", "getJoinedPlusAllChallenges", "", "onChallengesReceived", "onChallengesToAddReceived", "onNewSearchQueryEntered", "newText", "onNextPageScrolled", "nextPage", "", "onSwipeRefreshed", "onViewCreated", "onViewPaused", "onViewResumed", "searchChallenges", "page", "sendScreenEvent", "subscribeToOnChallengeClicked", "subscribeToSyncFinished", "View", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class ChallengeOverviewPresenter extends ScreenPresenter {
    public NetworkDetector networkDetector;
    public ChallengeOverviewInteractor retrieveInteractor;
    public SyncCommander syncCommander;
    public SyncBus syncBus;
    public ResourceRetriever resourceRetriever;
    public AnalyticsInteractor analyticsInteractor;
    public ChallengeOverviewBus challengeOverviewBus;
    public Navigator navigator;
    public View view;
    public Subscription onSyncFinished;
    public String query = "";
    public List<ChallengeGridItem> challenges = new ArrayList<>();
    public List<ListItem> listItems = new ArrayList<>();
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public final void searchChallenges(String query, int page) {
        Subscription subscription = retrieveInteractor.searchChallenges(query, page).subscribe(new Action1<List<ChallengeGridItem>>() {
            @Override
            public void call(List<ChallengeGridItem> items) {
                view.hideLoader();
                if (page == 1) {
                    // A new query starts afresh from the joined challenges; later pages append.
                    List<ChallengeGridItem> joined = new ArrayList<>();
                    for (ChallengeGridItem item : challenges) {
                        if (item.challenge.joined) {
                            joined.add(item);
                        }
                    }
                    challenges = joined;
                    view.resetPagination();
                }
                if (!items.isEmpty()) {
                    // Joined challenges are already listed, only add the others
                    List<ChallengeGridItem> challengesToAdd = challenges;
                    List<ChallengeGridItem> notJoined = new ArrayList<>();
                    for (ChallengeGridItem item : items) {
                        if (!item.challenge.joined) {
                            notJoined.add(item);
                        }
                    }
                    challengesToAdd.addAll(notJoined);
                }
                onChallengesReceived(challenges);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                view.hidepullDownRefresh();
                view.showNoContent();
            }
        });
        subscriptions.add(subscription);
    }

    public final void onChallengesReceived(List<ChallengeGridItem> challenges) {
        this.listItems = new ArrayList<>();
        List<ChallengeGridItem> joinedChallenges = new ArrayList<>();
        List<ChallengeGridItem> otherChallenges = new ArrayList<>();
        for (ChallengeGridItem item : challenges) {
            if (item.challenge.joined) {
                joinedChallenges.add(item);
                continue;
            }
            otherChallenges.add(item);
        }
        // Headers are only shown when there is at least one joined challenge
        if (!joinedChallenges.isEmpty()) {
            String joinedTitle = resourceRetriever.getString(R.string.joined_amount_x, joinedChallenges.size());
            listItems.add(new ChallengeGridHeaderItem(0, joinedTitle));
            listItems.addAll(joinedChallenges);
            if (!otherChallenges.isEmpty()) {
                String otherTitle = resourceRetriever.getString(R.string.other);
                listItems.add(new ChallengeGridHeaderItem(1, otherTitle));
            }
        }
        listItems.addAll(otherChallenges);
        view.clearItems();
        view.hideLoader();
        view.setItems(listItems);
        view.hidepullDownRefresh();
        if (challenges.isEmpty()) {
            view.showNoContent();
        } else {
            view.showList();
        }
    }

    public final void getJoinedPlusAllChallenges() {
        if (!networkDetector.isConnected()) {
            view.hidepullDownRefresh();
            view.showNoContent();
            return;
        }
        view.hideNoContent();
        view.showLoader();
        view.resetPagination();
        List<Single> requests = new ArrayList<>();
        ChallengeOverviewInteractor interactor = this.retrieveInteractor;
        UserDetails userDetails = interactor.userDetails;
        Single joinedChallenges;
        if (userDetails.hasClub()) {
            ChallengeRequester requester = interactor.challengeRequester;
            int userId = interactor.userDetails.getUserId();
            long clubId = interactor.userDetails.getClubId();
            Single<ApiResponse> responses = requester.executeApiRequest(new JoinedChallengesForClubRequestGet(userId, clubId));
            Single gridItems = requester.parseChallenges(responses).map(new StoreJoinedChallengesAction(interactor)).flatMap(new MapJoinedChallengesToGridItems(interactor));
            joinedChallenges = RxHelper.prepare(gridItems);
        } else {
            ChallengeRequester requester = interactor.challengeRequester;
            int userId = interactor.userDetails.getUserId();
            Single<ApiResponse> responses = requester.executeApiRequest(new JoinedChallengesForUserRequestGet(userId));
            Single gridItems = requester.parseChallenges(responses).map(new StoreChallengesAction(interactor)).flatMap(new MapChallengesToGridItems(interactor));
            joinedChallenges = RxHelper.prepare(gridItems);
        }
        requests.add(joinedChallenges);
        requests.add(this.retrieveInteractor.searchChallenges("", 1));
        Subscription subscription = RxHelper.combine(requests).subscribe(new Action1<List>() {
            @Override
            public void call(List results) {
                Iterable<ChallengeGridItem> allChallenges = CollectionUtils.flatten((Iterable) results);
                // Keep only the first occurrence of each challenge
                HashSet<Object> seenIds = new HashSet<>();
                List<ChallengeGridItem> uniqueChallenges = new ArrayList<>();
                for (ChallengeGridItem item : allChallenges) {
                    if (seenIds.add(item.challenge.id)) {
                        uniqueChallenges.add(item);
                    }
                }
                challenges = CollectionsKt.toMutableList(uniqueChallenges);
                onChallengesReceived(challenges);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                view.hideLoader();
                view.hidepullDownRefresh();
                view.showNoContent();
            }
        });
        subscriptions.add(subscription);
    }

    public final void subscribeToOnChallengeClicked() {
        RxBus bus = this.challengeOverviewBus;
        Action1<Challenge> onChallengeClicked = new Action1<Challenge>() {
            @Override
            public void call(Challenge challenge) {
                navigator.openChallenge(challenge);
            }
        };
        Subscription subscription = bus.subscribe(ChallengeOverviewBus.Companion.getItemClicksSubject(), onChallengeClicked);
        subscriptions.add(subscription);
    }

    public interface View {
        void clearItems();

        void showNoContent();

        void showLoader();

        void hideNoContent();

        void hideLoader();

        void showList();

        void setItems(List<? extends ListItem> items);

        void resetPagination();

        void hidepullDownRefresh();
    }
}
