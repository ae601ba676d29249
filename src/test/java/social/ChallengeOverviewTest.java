/*
 * Checks the challenge overview grid and provides helpers that the other social tests call. open
 * builds a target activity from whatever intent the app's ActivityNavigator starts on a throwaway
 * host activity. waitFor polls a condition while draining the main looper, and shown flattens the
 * grid adapter's items into strings, prefixing headers with "# ". Tests seed challenges, open the
 * overview through the navigator, and compare the flattened list after each change.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.challenge.grid.ChallengeGridItem;
import app.challenge.overview.grid.ChallengeGridAdapter;
import app.challenge.overview.grid.ChallengeGridHeaderItem;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;

/**
 * The challenge overview the navigator opens: the user's joined challenges first, then the others
 * the stand-in serves; a new search shows the matches of the new query only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeOverviewTest {

    private BackendServer server;
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        // Body-metric and heart-rate endpoints are registered here as well, unlike in the other
        // challenge tests.
        backend.BodyMetricEndpoints.register(server);
        backend.HeartRateEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * The navigation callback must start an activity through startActivity on the host, since the
     * next started activity becomes the built target's intent. The host's component is cast to
     * ActivityComponent to reach the navigator.
     */
    static <T extends Activity> T open(Class<T> type, java.util.function.Consumer<app.deeplink.ActivityNavigator> navigation) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigation.accept(((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator());
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The condition is checked before any sleep, so a true condition returns at once. Otherwise it
     * tries up to 300 times, sleeping 10 ms so background work can progress, then runs pending
     * main-looper tasks. After roughly 3 s it returns silently, leaving failure to the caller's
     * assertions.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> shown(ChallengeOverviewActivity screen) {
        return shown(screen.findViewById(R.id.grid));
    }

    /**
     * Reads the adapter's items directly, so no layout is needed. A header titled "Joined (1)"
     * becomes "# Joined (1)", and any other item is cast to ChallengeGridItem, so an item of
     * another type throws ClassCastException.
     */
    static List<String> shown(androidx.recyclerview.widget.RecyclerView grid) {
        List<String> shown = new ArrayList<>();
        for (ListItem item : ((ChallengeGridAdapter) grid.getAdapter()).items) {
            shown.add(item instanceof ChallengeGridHeaderItem ? "# " + ((ChallengeGridHeaderItem) item).getTitle() : ((ChallengeGridItem) item).challenge.name);
        }
        return shown;
    }

    @Test
    public void joinedChallengesFirstThenANewSearchReplacesTheOldResults() throws Exception {
        social.addChallenge("10k steps a day");
        long plank = social.addChallenge("Plank month");
        social.addChallenge("Run 100 km");
        // Only "Plank month" is joined by user 7, the session's user.
        social.joinChallenge(plank, 7);

        ChallengeOverviewActivity screen = open(ChallengeOverviewActivity.class, navigator -> navigator.openChallengeOverview());
        // Five entries: two headers plus three challenges, with the unjoined ones in the order
        // they were added.
        waitFor(() -> shown(screen).size() == 5);
        assertEquals(List.of("# Joined (1)", "Plank month", "# Other", "10k steps a day", "Run 100 km"), shown(screen));

        screen.setSearchQuery("run");
        // The wait for "run" also checks that "10k steps a day" has gone, so old results must be
        // replaced, not appended.
        waitFor(() -> shown(screen).contains("Run 100 km") && !shown(screen).contains("10k steps a day"));
        screen.setSearchQuery("steps");
        waitFor(() -> shown(screen).contains("10k steps a day"));
        // The exact match of a single entry proves that neither headers nor the earlier "Run 100
        // km" result remain.
        assertEquals(List.of("10k steps a day"), shown(screen));
    }

    @Test
    public void theOverviewReloadsOnceTheActivityAndBodyMetricSyncsFinished() throws Exception {
        long plank = social.addChallenge("Plank month");
        ChallengeOverviewActivity screen = open(ChallengeOverviewActivity.class, navigator -> navigator.openChallengeOverview());
        // One entry and no header: with nothing joined, the grid shows just the challenge.
        waitFor(() -> shown(screen).size() == 1);

        // The join happens only on the server, so the open screen shows it only after reloading.
        social.joinChallenge(plank, 7);
        GroupOverviewTest.runRequestedSync();
        // GroupOverviewTest.runRequestedSync is called twice; the grid is then expected to reload
        // to two entries.
        GroupOverviewTest.runRequestedSync();
        waitFor(() -> shown(screen).size() == 2);

        // No "# Other" header follows, since the only challenge is now joined.
        assertEquals(List.of("# Joined (1)", "Plank month"), shown(screen));
    }
}
