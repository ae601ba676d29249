/*
 * Tests group search at two levels: SearchGroupsPresenter alone, with a RecordingView that notes
 * each view call, and the full search screen opened through the navigator. Presenter tests feed a
 * query through QueryChangedAction, and type polls until the view has received either groups or
 * the empty state. Screen tests type into the search field and wait for the adapter count. They
 * then lay out the list to click a row or reach its end, and read the intent it starts. A local
 * BackendServer seeded through SocialEndpoints answers both kinds of test.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.group.requester.GroupRequester;
import app.groupsearch.presenter.QueryChangedAction;
import app.groupsearch.presenter.SearchGroupsPresenter;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.ixretix.view.IxreTixActivity;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.group.model.SearchGroupsItem;

/**
 * Group search: a typed query asks the backend stand-in for the matching groups, 30 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {

    private BackendServer server;
    private SocialEndpoints social;
    /**
     * Shared with the presenter in setUp; type resets its result fields before each query.
     */
    private final RecordingView view = new RecordingView();
    private SearchGroupsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));

        // Wired by hand; presenter.view must be set before a query, since the results and
        // isRestricted go through it.
        GroupRequester requester = new GroupRequester();
        requester.mApiClient = new ApiClient();
        presenter = new SearchGroupsPresenter();
        presenter.groupRequester = requester;
        presenter.view = view;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Clears the previous result first; otherwise a prior query's groups would end the wait at
     * once.
     */
    private void type(String query) throws InterruptedException {
        view.groups = null;
        view.empty = false;
        new QueryChangedAction<String>(presenter).call(query);
        // Polls at most 200 times at 20 ms, about 4 s in all. Each pass idles the main looper so
        // that results posted to the main thread reach the view. The loop stops on groups or the
        // empty state, whichever comes first.
        for (int i = 0; i < 200 && view.groups == null && !view.empty; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void queryNarrowsTheGroups() throws Exception {
        social.addGroup("Morning Runners", 12, true, true);
        social.addGroup("Yoga Friends", 30, false, false);
        social.addGroup("Trail running club", 4, false, true);

        // "run" matches Morning Runners and Trail running club regardless of case, but not Yoga
        // Friends.
        type("run");

        assertTrue(view.queryCleared);
        List<String> names = new ArrayList<>();
        for (SearchGroupsItem item : view.groups) {
            names.add(item.name);
        }
        assertEquals(List.of("Morning Runners", "Trail running club"), names);
        // The first result comes back marked as selected.
        assertTrue(view.groups.get(0).selected);
    }

    @Test
    public void restrictedSearchOffersOnlyGroupsTheUserMayPostIn() throws Exception {
        social.addGroup("Morning Runners", 12, true, true);
        social.addGroup("Evening Runners", 8, true, false);
        social.addGroup("Trail running club", 4, false, true);
        // isRestricted returns this value, so the presenter filters for groups the user may post
        // in.
        view.restricted = true;

        // "runn" matches all three names; only Morning Runners, created with true, true, passes
        // the restriction.
        type("runn");

        assertEquals(1, view.groups.size());
        assertEquals("Morning Runners", view.groups.get(0).name);
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        social.addGroup("Yoga Friends", 30, false, false);

        type("chess");

        // A query with no match both shows the empty state and reports an error.
        assertTrue(view.empty);
        assertTrue(view.error);
    }

    @Test
    public void theSearchScreenFindsGroupsAndOpensTheTappedOne() throws Exception {
        social.addGroup("Morning Runners", 12, true, true);
        social.addGroup("Yoga Friends", 30, false, false);
        int trail = social.addGroup("Trail running club", 4, false, true);

        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openIxreTix(false, false);
        ActivityController<IxreTixActivity> controller = org.robolectric.Robolectric.buildActivity(IxreTixActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        IxreTixActivity screen = controller.get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Before any query, the screen lists every group on the server, three here.
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((android.widget.EditText) screen.findViewById(R.id.search_query)).setText("run");
        // Typing "run" narrows the list to two.
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(0, 0);
        // Lays out so that rows exist to click; position 1 is Trail running club, whose id the
        // opened group detail must carry.
        list.layout(0, 0, 1000, 2000);
        list.getLayoutManager().findViewByPosition(1).performClick();
        android.content.Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(trail, opened.getIntExtra("extra_group_id", 0));
        controller.pause();
    }

    @Test
    public void theSearchScreenLoadsTheNextPageOfGroupsAtTheEndOfTheList() throws Exception {
        // 33 groups in all: the unfiltered list and the "bulk" search each show a first page of
        // 30.
        social.addGroup("Yoga Friends", 30, false, false);
        for (int i = 1; i <= 32; i++) {
            social.addGroup("Bulk " + i, 5, false, true);
        }

        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openIxreTix(false, false);
        ActivityController<IxreTixActivity> controller = org.robolectric.Robolectric.buildActivity(IxreTixActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        androidx.recyclerview.widget.RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 30);
        ((android.widget.EditText) controller.get().findViewById(R.id.search_query)).setText("bulk");
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertEquals(30, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        // Laying out 10000 pixels tall brings the end of the list on screen, which loads the last
        // two Bulk groups: 30 + 2 = 32.
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 32);
        assertEquals(32, list.getAdapter().getItemCount());
        controller.pause();
    }

    /**
     * Records which view calls the presenter made instead of drawing anything; hideList and
     * showList are ignored.
     */
    private static final class RecordingView implements SearchGroupsPresenter.View {
        List<SearchGroupsItem> groups;
        boolean empty;
        boolean error;
        boolean restricted;
        boolean queryCleared;

        @Override public void hideList() { }
        @Override public void showList() { }
        @Override public void showEmptyState() { empty = true; }
        /**
         * Copies the list so that appendGroups can add to it; appendGroups expects showGroups to
         * have run first, since groups is null until then.
         */
        @Override public void showGroups(List<SearchGroupsItem> items) { groups = new ArrayList<>(items); }
        @Override public void appendGroups(List<SearchGroupsItem> items) { groups.addAll(items); }
        @Override public boolean isRestricted() { return restricted; }
        @Override public void showError() { error = true; }
        @Override public void clearQuery() { queryCleared = true; }
    }
}
