/*
 * Exercises the user profile screen under Robolectric against a local BackendServer with account
 * and social endpoints, with basic-auth preferences for user 1. Accounts are created over HTTP by
 * signUp and then shaped through the AccountEndpoints handle kept from setUp. Wall updates are
 * seeded through SocialEndpoints. Each screen is opened through the app's navigator and checked
 * through the adapter's StreamItem entries, the laid-out rows and the intents it starts. Later
 * tests also cover a like, the link to an update's detail, a profile destroyed before its load
 * finishes, and a new own profile picture that is taken and uploaded.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.common.presentation.adapter.MultiViewTypeAdapter;
import app.deeplink.ActivityNavigator;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.profile.view.header.UserProfileHeaderItem;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;

/**
 * A user's profile as the navigator opens it: another user's name, totals and the updates on their wall;
 * on the own profile a tap on the picture takes a new one, which is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private BackendServer server;
    private SocialEndpoints social;
    /**
     * This handle is kept so tests can reach a signed-up account and change its profile and totals
     * after it is created.
     */
    private AccountEndpoints accounts;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        social = SocialEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // User id 1 is the logged-in user; the tests open profile 2 as another user's profile.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 1).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /**
     * Creates an account with a PUT of a JSON body to the server's v0/user path. The email is
     * inserted into the JSON unescaped, so it must not contain quotes. Any status other than 200
     * fails the test.
     */
    private void signUp(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "v0/user").openConnection();
        connection.setRequestMethod("PUT");
        // setDoOutput must be set before getOutputStream for a request that carries a body.
        connection.setDoOutput(true);
        // Closing the stream ends the body. getResponseCode then sends the request and reads the
        // status.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"secret123\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Renders each StreamItem in the adapter as username, colon, text, and skips the header and
     * any other rows. Order and authors can then be compared as one list of strings.
     */
    static List<String> updates(UserProfileActivity screen) {
        List<String> texts = new ArrayList<>();
        for (ListItem item : ((MultiViewTypeAdapter) ((RecyclerView) screen.findViewById(R.id.list)).getAdapter()).items) {
            if (item instanceof StreamItem) {
                texts.add(((StreamItem) item).data.username + ": " + ((StreamItem) item).data.mainText);
            }
        }
        return texts;
    }

    @Test
    public void anotherUsersProfileShowsTheirNameTotalsAndTheUpdatesOnTheirWall() throws Exception {
        signUp("anna@example.org");
        signUp("bob.runner@example.org");
        AccountEndpoints.Account bob = accounts.account("bob.runner@example.org");
        // The chained puts set the fields in the profile JSON, while the four totals are set on
        // the account object itself.
        bob.profile.put("gender", "m").put("birthday", "1990-04-01").put("length", 181.5).put("weight", 76.0);
        bob.totalKcal = 5400;
        bob.totalMinutes = 610;
        bob.totalKm = 87;
        bob.fitnessPoints = 1250;
        // Both updates are posted to wall 2. The expected list below puts the later one first.
        social.addSocialUpdate(2, "anna", "Nice run!");
        social.addSocialUpdate(2, "bob.runner", "Ran 10 km today");

        UserProfileActivity screen = ChallengeOverviewTest.open(UserProfileActivity.class, navigator -> navigator.openUserProfile(2));
        ChallengeOverviewTest.waitFor(() -> updates(screen).size() == 2);
        assertEquals(List.of("bob.runner: Ran 10 km today", "anna: Nice run!"), updates(screen));
        assertEquals("bob.runner", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(0, 0);
        // A height of 4000 leaves room for every row to be bound, so position 1, the totals row,
        // has a view holder.
        list.layout(0, 0, 1000, 4000);
        // The totals row joins the four totals set above with their units, for example 5400 kcal
        // and 610 min.
        assertEquals("5400 kcal, 610 min, 87 km, 1250 points",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_text)).getText().toString());
        // The first screen is finished before the profile is opened again with changed data.
        screen.finish();

        bob.profile.put("weight", JSONObject.NULL); // no weight given: no totals row
        UserProfileActivity again = ChallengeOverviewTest.open(UserProfileActivity.class, navigator -> navigator.openUserProfile(2));
        ChallengeOverviewTest.waitFor(() -> updates(again).size() == 2);
        // With the totals row gone, the adapter holds the header and the two updates: 3 items.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.list)).getAdapter().getItemCount());
        again.finish();
    }

    @Test
    public void aWallUpdateIsLikedOnceAndATapOpensItsDetail() throws Exception {
        signUp("anna@example.org");
        signUp("bob.runner@example.org");
        int update = social.addSocialUpdate(2, "anna", "Nice run!");

        UserProfileActivity screen = ChallengeOverviewTest.open(UserProfileActivity.class, navigator -> navigator.openUserProfile(2));
        ChallengeOverviewTest.waitFor(() -> updates(screen).size() == 1);
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Nice run!", ((TextView) list.findViewById(R.id.stream_main_text)).getText().toString());

        // The row shows the like at once, before the server has confirmed it.
        list.findViewById(R.id.like_touch_area).performClick();
        assertEquals("1", ((TextView) list.findViewById(R.id.number_of_likes)).getText().toString());
        // The server's copy of the message is then polled until its nr_likes reaches 1.
        ChallengeOverviewTest.waitFor(() -> social.userMessages(2).get(0).optInt("nr_likes") == 1);
        assertEquals(1, social.userMessages(2).get(0).optInt("nr_likes"));
        // A tap on the card starts the detail screen, with the update's id in extra_entity_id.
        list.findViewById(R.id.card).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(StreamItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(update, detail.getIntExtra("extra_entity_id", 0));
        screen.finish();

        // A profile closed while its load is pending is not filled when the load ends.
        RecyclerView.Adapter<?> closed;
        // The screen is created, started and destroyed in one expression while this test holds the
        // monitor of the social endpoints object, and only its adapter is kept for the check
        // below.
        synchronized (social) {
            closed = ((RecyclerView) Robolectric.buildActivity(UserProfileActivity.class, screen.getIntent()).setup().pause().stop().destroy().get().findViewById(R.id.list)).getAdapter();
        }
        ChallengeOverviewTest.waitFor(() -> closed.getItemCount() > 0);
        // The adapter of the destroyed screen must still have no items.
        assertEquals(0, closed.getItemCount());
    }

    @Test
    public void aPictureTakenOnTheOwnProfileIsUploadedAndTheProfileReloads() throws Exception {
        // The host is routed to the local server before createHttpClients rebuilds the clients.
        // Registration then blocks until the account exists.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("anna@example.org", "secret12").toBlocking().value();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openUserProfile$default(((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator(), 0, 1);
        // The profile screen is built from the intent the navigator started on a bare host
        // activity. The controller is kept so the screen can be destroyed at the end.
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        UserProfileActivity screen = controller.get();
        MultiViewTypeAdapter adapter = (MultiViewTypeAdapter) ((RecyclerView) screen.findViewById(R.id.list)).getAdapter();
        // The test waits for the first adapter items, because the header row holds the profile
        // image that is tapped below.
        ChallengeOverviewTest.waitFor(() -> adapter.getItemCount() > 0);
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // Tapping the picture opens a choice dialog. Item 0 leads to the camera, as the assertion
        // after it checks.
        list.findViewById(R.id.profile_image).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent camera = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result is simulated with an 800 by 600 bitmap in the data extra.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        // The header item at position 0 is polled until its avatar value starts with "avatar",
        // which shows the profile was reloaded after the upload.
        ChallengeOverviewTest.waitFor(() -> ((UserProfileHeaderItem) adapter.getItem(0)).getUserProfile().avatar.startsWith("avatar"));
        // The server-side account must now hold a profile_image field.
        assertTrue(accounts.account("anna@example.org").profile.has("profile_image"));
        assertTrue(((UserProfileHeaderItem) adapter.getItem(0)).getUserProfile().avatar.startsWith("avatar"));
        // The screen's lifecycle is ended so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
