/*
 * Drives the challenge detail screen under Robolectric against a local BackendServer that each
 * test fills through SocialEndpoints before any activity is built. Most tests start
 * ChallengeOverviewActivity, tap a grid entry, and build ChallengeDetailActivity from the intent
 * the overview started, so the detail receives the extras a real tap would carry. Server replies
 * arrive asynchronously, so each check first polls through ChallengeOverviewTest.waitFor, which
 * also drains the main looper. shownIndex and ranking read state straight from RecyclerViews,
 * forcing a measure and layout first so view holders and child rows exist.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;

/**
 * A challenge opened from the overview: joining it moves it to the joined challenges, and joining or
 * leaving it, while its tabs are rebuilt, crashes nothing; joining one that ended meanwhile shows the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeDetailTest {

    /**
     * Local HTTP server for one test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Endpoint set registered on the server; tests use it to add, end and record progress on
     * challenges before or during a run.
     */
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // Endpoints are registered before start, so the server answers them from the first
        // request.
        social = SocialEndpoints.register(server);
        server.start();
        // Publishes the server's address under the base-URL property; tearDown clears it so no
        // later test inherits a stopped server's address.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Stores basic auth as the login type and user id 7, the current user in these tests;
        // commit writes synchronously, so the StoredSession built next reads both values.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // Installs network clients built on this session for the current test; the empty lambda
        // passes a callback that does nothing.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Returns only after the join button is both visible and enabled. waitFor gives up silently
     * after its retries, so a detail that never loads surfaces as a later failed assertion rather
     * than here.
     */
    private static ChallengeDetailActivity openFromOverview(ActivityController<ChallengeOverviewActivity> overview, String name) throws Exception {
        RecyclerView grid = overview.get().findViewById(R.id.grid);
        // The index is recomputed on each poll, because the grid fills only after the overview's
        // request returns.
        ChallengeOverviewTest.waitFor(() -> shownIndex(grid, name) >= 0);
        // findViewHolderForAdapterPosition yields a holder only for laid-out rows; the layout
        // inside shownIndex makes the tapped row exist.
        grid.findViewHolderForAdapterPosition(shownIndex(grid, name)).itemView.performClick();
        Intent intent = shadowOf(overview.get()).getNextStartedActivity();
        // setup takes the detail activity through create, start and resume with the overview's
        // intent.
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, intent).setup().get();
        View join = detail.findViewById(R.id.join_challenge_button);
        ChallengeOverviewTest.waitFor(() -> join.getVisibility() == View.VISIBLE && join.isEnabled());
        return detail;
    }

    /**
     * Returns -1 while the name is absent, for example before the first load. shown reads adapter
     * items, so the measure and layout here serve the caller's view-holder lookup.
     */
    private static int shownIndex(RecyclerView grid, String name) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        List<String> shown = ChallengeOverviewTest.shown(grid);
        return shown.indexOf(name);
    }

    @Test
    public void joiningAChallengeMovesItToTheJoinedOnesAndLeavingItCrashesNothing() throws Exception {
        // Two challenges, neither joined by user 7.
        social.addChallenge("Plank month");
        social.addChallenge("Run 100 km");
        List<Throwable> uncaught = new java.util.ArrayList<>();
        // The thread's previous handler is saved and restored in finally. Meanwhile every uncaught
        // error is collected, so a crash while the tabs rebuild fails the final assertion instead
        // of only reaching the log.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            ActivityController<ChallengeOverviewActivity> overview = Robolectric.buildActivity(ChallengeOverviewActivity.class).setup();

            ChallengeDetailActivity detail = openFromOverview(overview, "Run 100 km");
            // After a successful join, the joined badge shows and the join button becomes GONE.
            detail.findViewById(R.id.join_challenge_button).performClick();
            View badge = detail.findViewById(R.id.joined_badge);
            ChallengeOverviewTest.waitFor(() -> badge.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, detail.findViewById(R.id.join_challenge_button).getVisibility());

            // Pausing and resuming the overview makes it load again. The wait expects four
            // entries: two headers and the two challenges.
            overview.pause().resume();
            RecyclerView grid = overview.get().findViewById(R.id.grid);
            ChallengeOverviewTest.waitFor(() -> ChallengeOverviewTest.shown(grid).size() == 4);
            // The joined header carries its count, and each section lists its challenges.
            assertEquals(List.of("# Joined (1)", "Run 100 km", "# Other", "Plank month"), ChallengeOverviewTest.shown(grid));

            // Leaving is triggered through the activity's menu handler with a RoboMenuItem
            // carrying the leave id.
            detail.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_leave_challenge));
            View join = detail.findViewById(R.id.join_challenge_button);
            ChallengeOverviewTest.waitFor(() -> join.getVisibility() == View.VISIBLE && join.isEnabled());
            // One row means the leaderboard shows only its first row, which reads "everyone" in
            // leaderboardTabRanksTheMembersByProgress, because no progress was recorded.
            ChallengeOverviewTest.waitFor(() -> ranking(detail).size() == 1);
            assertEquals(View.VISIBLE, join.getVisibility());
            // An empty collecting list compares equal to List.of(), since List equality checks
            // elements only.
            assertEquals(List.of(), uncaught);
            overview.pause();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void anEndedChallengeTheUserNeverJoinedShowsNoJoinedBadge() throws Exception {
        // The challenge has ended before the overview opens, and user 7 never joined it.
        social.endChallenge(social.addChallenge("Plank month"));
        ActivityController<ChallengeOverviewActivity> overview = Robolectric.buildActivity(ChallengeOverviewActivity.class).setup();
        RecyclerView grid = overview.get().findViewById(R.id.grid);
        ChallengeOverviewTest.waitFor(() -> shownIndex(grid, "Plank month") >= 0);
        grid.findViewHolderForAdapterPosition(shownIndex(grid, "Plank month")).itemView.performClick();
        // The detail is built directly rather than through openFromOverview, because that helper
        // waits for a visible join button, and none appears for an ended challenge.
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, shadowOf(overview.get()).getNextStartedActivity()).setup().get();

        // For this ended, unjoined challenge, both the join button and the joined badge stay GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.join_challenge_button).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.joined_badge).getVisibility());
    }

    @Test
    public void leaderboardTabRanksTheMembersByProgress() throws Exception {
        long plank = social.addChallenge("Plank month");
        // Ben's 60 exceeds Anna's 42.5, so Ben is expected in first place.
        social.recordProgress(plank, 21, "Anna", 42.5, "min");
        social.recordProgress(plank, 22, "Ben", 60, "min");
        ActivityController<ChallengeOverviewActivity> overview = Robolectric.buildActivity(ChallengeOverviewActivity.class).setup();
        ChallengeDetailActivity detail = openFromOverview(overview, "Plank month");

        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        // After the pager switches to page 2, the leaderboard fragment's list is awaited: the
        // "everyone" row plus the two members.
        ChallengeOverviewTest.waitFor(() -> ranking(detail).size() == 3);

        // Each row reads rank, dot, name, two spaces, value and unit; the 60 passed in is shown as
        // 60.0.
        assertEquals(List.of("everyone", "1. Ben  60.0 min", "2. Anna  42.5 min"), ranking(detail));
    }

    /**
     * Collects the title text of every laid-out row in each leaderboard fragment that has a view.
     * The result is empty until such a fragment exists, and rows from several such fragments would
     * be concatenated.
     */
    private static List<String> ranking(ChallengeDetailActivity detail) {
        List<String> rows = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.challenge.leaderboard.view.ChallengeLeaderboardFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.list);
                list.measure(0, 0);
                // getChildCount counts only rows laid out inside these 1000x2000 bounds, so rows
                // past that height are not collected.
                list.layout(0, 0, 1000, 2000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
                }
            }
        }
        return rows;
    }

    @Test
    public void joiningAnEndedChallengeShowsTheServersMessage() throws Exception {
        long plank = social.addChallenge("Plank month");
        ActivityController<ChallengeOverviewActivity> overview = Robolectric.buildActivity(ChallengeOverviewActivity.class).setup();
        ChallengeDetailActivity detail = openFromOverview(overview, "Plank month");

        // The challenge is ended only after the detail has loaded with an enabled join button, so
        // the join request reaches a challenge that has just ended.
        social.endChallenge(plank);
        detail.findViewById(R.id.join_challenge_button).performClick();
        // The failed join shows a dialog; the poll waits until Robolectric has recorded one.
        ChallengeOverviewTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of a platform alert dialog, which holds the
        // server's text.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("This challenge has ended", message.getText().toString());
        // The loader must be hidden again once the request has failed.
        assertTrue(detail.findViewById(R.id.progress_loader).getVisibility() != View.VISIBLE);
    }
}
