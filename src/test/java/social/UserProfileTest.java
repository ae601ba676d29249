package social;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.presentation.adapter.MultiViewTypeAdapter;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;

/**
 * A user's profile as the navigator opens it: another user's name and the updates on their wall.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private BackendServer server;
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        new AccountEndpoints().register(server);
        social = SocialEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 1).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private void signUp(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "v0/user").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"secret123\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static List<String> updates(UserProfileActivity screen) {
        List<String> texts = new ArrayList<>();
        for (ListItem item : ((MultiViewTypeAdapter) ((RecyclerView) screen.findViewById(R.id.list)).getAdapter()).items) {
            if (item instanceof StreamItem) {
                texts.add(((StreamItem) item).data.username + ": " + ((StreamItem) item).data.mainText);
            }
        }
        return texts;
    }

    @Test
    public void anotherUsersProfileShowsTheirNameAndTheUpdatesOnTheirWall() throws Exception {
        signUp("anna@example.org");
        signUp("bob.runner@example.org");
        social.addSocialUpdate(2, "anna", "Nice run!");
        social.addSocialUpdate(2, "bob.runner", "Ran 10 km today");

        UserProfileActivity screen = ChallengeOverviewTest.open(UserProfileActivity.class, navigator -> navigator.openUserProfile(2));
        ChallengeOverviewTest.waitFor(() -> updates(screen).size() == 2);
        assertEquals(List.of("bob.runner: Ran 10 km today", "anna: Nice run!"), updates(screen));
        assertEquals("bob.runner", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        screen.finish();
    }
}
