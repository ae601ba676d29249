/*
 * Drives the stream item detail screen under Robolectric against a local BackendServer that serves
 * account and social endpoints. Each test seeds a group and a message on the server, opens the
 * screen through the app's navigator or a deep link, and reads results from the adapter's items or
 * the laid-out rows. setUp points the API base URL system property at the server and installs
 * NetworkClients backed by a StoredSession over the shared preferences, so the screen's requests
 * go to that server. tearDown stops the server and clears both properties the tests set, so later
 * tests start without them.
 */
package social;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.presentation.adapter.MultiViewTypeAdapter;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.streamitem.detail.model.StreamItemDetailCommentItem;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;

/**
 * A group message's detail as the navigator opens it: sending a comment, which shows its author, and liking it.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamItemDetailTest {

    /**
     * A new server is built in every setUp and stopped in tearDown, so each test starts with only
     * the data it seeds itself.
     */
    private BackendServer server;
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // The returned SocialEndpoints handle is kept so tests can seed groups, messages and
        // comments directly on the server.
        social = SocialEndpoints.register(server);
        new AccountEndpoints().register(server);
        // The server is started only after both endpoint sets are registered, because its base URL
        // is read right after this.
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Basic auth with user id 7 is the logged-in state the screens read. commit, unlike apply,
        // writes synchronously, so the StoredSession built on the next line sees these values.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same session fills every client role, and the third argument is an empty callback.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        // Only the first test sets this host override, but clearing it after every test keeps it
        // from leaking into the next one.
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /**
     * Keeps only the comment items from the adapter's item list and skips the message header and
     * any other item type. Index 0 is therefore the first comment, whatever rows come before it.
     */
    private static List<StreamItemDetailCommentItem> comments(StreamItemDetailActivity screen) {
        List<StreamItemDetailCommentItem> comments = new ArrayList<>();
        for (ListItem item : ((MultiViewTypeAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).items) {
            if (item instanceof StreamItemDetailCommentItem) {
                comments.add((StreamItemDetailCommentItem) item);
            }
        }
        return comments;
    }

    @Test
    public void aSentCommentShowsInTheListUnderItsAuthorAndALikeCountsOnce() throws Exception {
        // Requests for that host are routed to a path on the local server. createHttpClients runs
        // after this so the clients are rebuilt with the override in place.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // Registration blocks until it ends and gives the app a signed-in account, whose name the
        // test later expects to see as the comment's author.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("anna@example.org", "secret12").toBlocking().value();
        int group = social.addGroup("Morning Runners", 4, true, true);
        int message = social.addMessage(group, 8, "Ben", "Who runs on Sunday?");

        // The message id returned by addMessage is the entity the navigator opens.
        StreamItemDetailActivity screen = ChallengeOverviewTest.open(StreamItemDetailActivity.class, navigator -> navigator.openStreamItemDetail(message));
        ((EditText) screen.findViewById(R.id.comment_input)).setText("I do");
        screen.findViewById(R.id.send_button).performClick();
        // Sending is asynchronous, so the test waits until exactly one comment item is in the
        // list.
        ChallengeOverviewTest.waitFor(() -> comments(screen).size() == 1);
        assertEquals("I do", comments(screen).get(0).comment);
        // After a successful send the input field must be empty again.
        assertEquals("", ((EditText) screen.findViewById(R.id.comment_input)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the list has no bound child views, and
        // findViewByPosition would return null. Position 1 is the first row after the message at
        // position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("anna", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.username)).getText().toString());
        // The like is tapped on the same comment row whose author was just checked.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.like_touch_area).performClick();
        TextView likes = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.number_of_likes);
        // The count on the row itself reads 1 right after a single tap.
        assertEquals("1", likes.getText().toString());

        // A second screen loads the comment from the server again, which shows the like was stored
        // there and counted once, not only drawn on the first screen.
        StreamItemDetailActivity reopened = ChallengeOverviewTest.open(StreamItemDetailActivity.class, navigator -> navigator.openStreamItemDetail(message));
        // The wait covers both the comment and its like count, so the assertions below run only
        // after the reload is complete.
        ChallengeOverviewTest.waitFor(() -> comments(reopened).size() == 1 && comments(reopened).get(0).likeCount == 1);
        assertEquals(1, comments(reopened).get(0).likeCount);
        assertEquals(true, comments(reopened).get(0).isLiked);
    }

    @Test
    public void aTapOnACommentsAuthorOpensTheirProfile() throws Exception {
        // The group and the message are seeded in one expression. The comment is then attached by
        // a "message/" key plus the message id, with author id 9.
        int message = social.addMessage(social.addGroup("Morning Runners", 4, true, true), 8, "Ben", "Who runs on Sunday?");
        social.addComment("message/" + message, 9, "Ann", "Me");

        StreamItemDetailActivity screen = ChallengeOverviewTest.open(StreamItemDetailActivity.class, navigator -> navigator.openStreamItemDetail(message));
        // The seeded comment arrives asynchronously, so the test waits for it before laying out
        // the list.
        ChallengeOverviewTest.waitFor(() -> comments(screen).size() == 1);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The name is tapped on position 1, the comment row, not on the message header.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.username).performClick();

        // Robolectric records started activities instead of launching them, so the profile intent
        // is read back from the screen's shadow.
        android.content.Intent profile = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The extra must carry the comment author's id, 9, not the message author's id, 8.
        assertEquals(9, profile.getIntExtra("extra_user_id", 0));
    }

    @Test
    public void theMessageLinkShowsTheMessageWithItsAuthorDateAndText() throws Exception {
        int message = social.addMessage(social.addGroup("Morning Runners", 4, true, true), 8, "Ben", "Who runs on Sunday?");
        // A bare host activity only supplies the activity component whose deep link handler
        // resolves the message path.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((velrato.android.virtuagym.injection.component.ActivityComponent) app.activity.cardio.data.ComponentProvider.getComponent(host))
                .provideDeepLinkHandler().handleDeepLink(android.net.Uri.parse("/fitness/message/" + message));
        // The handler only starts an intent on the host, and the detail screen is built from that
        // recorded intent.
        StreamItemDetailActivity screen = org.robolectric.Robolectric.buildActivity(StreamItemDetailActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Layout runs again inside the wait because rows exist only after the data arrives and a
        // layout pass binds them.
        ChallengeOverviewTest.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0 && "Ben".equals(((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
        });

        assertEquals("Ben", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
        assertEquals("Who runs on Sunday?", ((TextView) list.getChildAt(0).findViewById(R.id.stream_main_text)).getText().toString());
        // The posted time must not be rendered as a 1970 date, the epoch year that a zero
        // timestamp gives.
        assertEquals(false, ((TextView) list.getChildAt(0).findViewById(R.id.posted_time)).getText().toString().contains("1970"));
    }
}
