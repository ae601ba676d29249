/*
 * Checks the IxreTix screen under Robolectric. Three accounts are signed up on a local
 * BackendServer, a typed query narrows them, and a tap on a result row starts the profile screen
 * with that user's id. setUp points the API base URL at the server and installs NetworkClients
 * over a StoredSession with basic-auth preferences for user 7. tearDown stops the server and
 * clears the property.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.activity.cardio.data.ComponentProvider;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.ui.ViewIds;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.ixretix.view.IxreTixActivity;

/**
 * User search: a name typed on the groups and users search screen shows the matching users of the
 * backend stand-in; a tapped user's profile opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        new AccountEndpoints().register(server);
        SocialEndpoints.register(server);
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
     * The helper is static and takes the server as a parameter, so other classes in the package
     * can call it. It PUTs the JSON body to v0/user and fails on any status other than 200.
     */
    static void signUp(BackendServer server, String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "v0/user").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"secret123\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void aSearchedNameShowsTheMatchingUsersAndOpensTheTappedOne() throws Exception {
        signUp(server, "anna.runner@example.org");
        signUp(server, "bob@example.org");
        signUp(server, "joanna@example.org");

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openIxreTix(false, false);
        ActivityController<IxreTixActivity> controller = Robolectric.buildActivity(IxreTixActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        IxreTixActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.search_query)).setText("ANNA");
        RecyclerView list = screen.findViewById(ViewIds.list);
        // Results load asynchronously, so the test waits on the adapter count.
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 2);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Measure and layout bind the rows so that findViewByPosition returns views.
        assertEquals("anna.runner", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.row_title)).getText().toString());
        // The second row is the third account signed up, so the started profile intent must carry
        // user id 3.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity", opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("extra_user_id", 0));
        // The screen is only paused before the test ends.
        controller.pause();
    }
}
