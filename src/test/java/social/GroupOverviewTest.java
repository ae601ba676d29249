/*
 * Opens the group overview through the navigator under Robolectric against a local BackendServer
 * seeded through SocialEndpoints. The screen asks for a SyncService run; runRequestedSync performs
 * it on the test thread, and the list is then read through groupNames. Both helpers are
 * package-visible, and GroupDetailTest uses them as well.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.presentation.adapter.MultiViewTypeAdapter;
import app.group.cache.row.GroupRow;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.group.overview.view.GroupOverviewActivity;

/**
 * The group overview the navigator opens: it syncs the joined groups onto the device and lists
 * them, then the other groups the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOverviewTest {

    private BackendServer server;
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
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
     * Takes the next service intent the app started and calls onHandleIntent on it directly, so
     * the sync finishes before this returns. A screen must have requested the sync first, or there
     * is no intent to run.
     */
    static void runRequestedSync() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Reads adapter items rather than views; every item that is not a GroupRow, such as a section
     * header, becomes "#".
     */
    static List<String> groupNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (ListItem item : ((MultiViewTypeAdapter) list.getAdapter()).items) {
            names.add(item instanceof GroupRow ? ((GroupRow) item).name : "#");
        }
        return names;
    }

    @Test
    public void joinedGroupsAreSyncedAndListedBeforeTheOthers() throws Exception {
        // Only this group has true as its third argument, and only it is listed under the first
        // header.
        social.addGroup("Morning Runners", 12, true, true);
        social.addGroup("Yoga Friends", 30, false, false);
        social.addGroup("Trail running club", 4, false, true);

        GroupOverviewActivity screen = ChallengeOverviewTest.open(GroupOverviewActivity.class, navigator -> navigator.openGroupOverview());
        runRequestedSync();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Five rows: three groups and two headers.
        ChallengeOverviewTest.waitFor(() -> groupNames(list).size() == 5);

        assertEquals(List.of("#", "Morning Runners", "#", "Yoga Friends", "Trail running club"), groupNames(list));
    }
}
