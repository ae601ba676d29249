/*
 * Drives the group detail screen under Robolectric against a local BackendServer, which the tests
 * fill with groups, members and messages through SocialEndpoints before opening the screen. Each
 * test opens the screen through the navigator with openGroup and waits for its asynchronous load.
 * It then lays out the RecyclerView so that rows exist to read and click. Intents the screen
 * starts are taken from its shadow and used to build the next activity by hand: the message
 * detail, the members list, or the group overview through a bare host activity.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.common.presentation.adapter.MultiViewTypeAdapter;
import app.group.members.view.GroupMembersActivity;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.overview.view.GroupOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;

/**
 * A group's detail as the navigator opens it: its message feed, whose messages show when they were posted and open, its members,
 * page by page, and joining it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

    /**
     * Serves the API for one test; a new server is made and started in setUp and stopped in
     * tearDown.
     */
    private BackendServer server;
    /**
     * Seeding handle on the server: the groups, members and messages added through it are what the
     * screens load.
     */
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        server.start();
        // Points the app's API base URL at this server; tearDown clears it so that no later test
        // reaches a stopped server.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Signs in user 7 with basic auth; commit() writes synchronously, so the session built
        // next can read these values.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // Installs clients built on that session as the current ones, so requests made through
        // NetworkClients go to the server above.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Opens the detail for groupId the way the app does, through the navigator, using the shared
     * open helper in ChallengeOverviewTest, and returns the resulting activity.
     */
    static GroupDetailActivity openGroup(int groupId) {
        return ChallengeOverviewTest.open(GroupDetailActivity.class, navigator -> navigator.openGroupDetail(groupId));
    }

    /**
     * Reads the adapter's backing items rather than laid-out views, so it works before layout; it
     * keeps only StreamItem rows, as "username: mainText", and skips the header and any other row.
     */
    static List<String> feed(GroupDetailActivity screen) {
        List<String> texts = new ArrayList<>();
        for (ListItem item : ((MultiViewTypeAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).items) {
            if (item instanceof StreamItem) {
                texts.add(((StreamItem) item).data.username + ": " + ((StreamItem) item).data.mainText);
            }
        }
        return texts;
    }

    @Test
    public void aTappedMessageOpensAndTheMembersHeaderOpensAllMembersPageByPage() throws Exception {
        // 32 members is more than the first members page of 30 that the members list shows, so a
        // second page is needed to reach them all.
        int id = social.addGroup("Morning Runners", 32, true, true);
        for (int i = 1; i <= 32; i++) {
            social.addMember(id, 100 + i, "Runner " + i);
        }
        // Keeps the message id to check that it is the one the tapped row opens.
        int message = social.addMessage(id, 8, "Ben", "Who runs on Sunday?");
        GroupDetailActivity screen = openGroup(id);
        RecyclerView feed = screen.findViewById(R.id.recycler_view);
        // One message plus one more adapter item: position 0 is the members header tapped later,
        // and position 1 is the message row.
        ChallengeOverviewTest.waitFor(() -> feed(screen).size() == 1 && feed.getAdapter().getItemCount() == 2);
        // RecyclerView binds no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition would return null.
        feed.measure(0, 0);
        feed.layout(0, 0, 1000, 4000);

        // The row and the opened message tell when it was posted (just now).
        String posted = ((TextView) feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.posted_time)).getText().toString();
        assertTrue(posted, posted.endsWith(" ago"));
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        // The click only records the intent on the shadow; the detail activity is built from that
        // intent below to check what it shows.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(StreamItemDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(message, opened.getIntExtra("extra_entity_id", 0));
        // setup() runs create, start and resume, so the detail screen begins loading the message.
        RecyclerView detail = Robolectric.buildActivity(StreamItemDetailActivity.class, opened).setup().get().findViewById(R.id.recycler_view);
        ChallengeOverviewTest.waitFor(() -> detail.getAdapter() != null && detail.getAdapter().getItemCount() > 0);
        detail.measure(0, 0);
        detail.layout(0, 0, 1000, 2000);
        String openedPosted = ((TextView) detail.getChildAt(0).findViewById(R.id.posted_time)).getText().toString();
        assertTrue(openedPosted, openedPosted.endsWith(" ago"));

        // Tapping the header at position 0 starts the members screen, which is again taken from
        // the shadow and built by hand.
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<GroupMembersActivity> members = Robolectric.buildActivity(GroupMembersActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        RecyclerView names = members.get().findViewById(R.id.recycler_view);
        // The first page holds 30 of the 32 members.
        ChallengeOverviewTest.waitFor(() -> names.getAdapter().getItemCount() == 30);
        assertEquals(30, names.getAdapter().getItemCount());
        names.measure(0, 0);
        // A 10000-pixel-tall layout puts the end of the list on screen, which leads the list to
        // fetch the next page: 30 + 2 = 32.
        names.layout(0, 0, 1000, 10000);
        ChallengeOverviewTest.waitFor(() -> names.getAdapter().getItemCount() == 32);
        assertEquals(32, names.getAdapter().getItemCount());
        // Lays out again so that holders exist for the two appended rows before position 31 is
        // read.
        names.layout(0, 0, 1000, 10000);
        assertEquals("Runner 32", ((TextView) names.findViewHolderForAdapterPosition(31).itemView.findViewById(R.id.row_title)).getText().toString());
        // Ends the members screen before the next part builds another detail screen.
        members.pause().stop().destroy();

        // A screen closed while its load is pending is not filled when the load ends.
        ActivityController<GroupDetailActivity> closed;
        // The whole lifecycle, from setup through destroy, runs while this thread holds the
        // monitor on social, so endpoint code synchronized on that object cannot answer the new
        // screen's load until the screen is destroyed.
        synchronized (social) {
            closed = Robolectric.buildActivity(GroupDetailActivity.class, screen.getIntent()).setup().pause().stop().destroy();
        }
        // This wait is expected to run out: it gives the pending load time to end, and the
        // assertion then shows that the destroyed screen's adapter stayed empty.
        ChallengeOverviewTest.waitFor(() -> closed.get().getAdapter().getItemCount() > 0);
        assertEquals(0, closed.get().getAdapter().getItemCount());
    }

    @Test
    public void joiningAGroupShowsItsFeedAndListsItAmongTheJoined() throws Exception {
        // Created with 4 and with false as its third argument; the overview later lists it among
        // the joined groups, after the join below.
        int id = social.addGroup("Morning Runners", 4, false, true);
        social.addGroup("Yoga Friends", 30, false, false);
        // Ben posts first and Cleo second; the feed is expected newest first.
        social.addMessage(id, 8, "Ben", "Who runs on Sunday?");
        social.addMessage(id, 9, "Cleo", "Me!");

        GroupDetailActivity screen = openGroup(id);
        ChallengeOverviewTest.waitFor(() -> feed(screen).size() == 2);
        assertEquals(List.of("Cleo: Me!", "Ben: Who runs on Sunday?"), feed(screen));
        // Before joining, the join button shows along with the private notice.
        View join = screen.findViewById(R.id.join_button);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals("This group is private", ((TextView) screen.findViewById(R.id.group_notice)).getText().toString());

        // A successful join hides the button, and the header count goes from 4 to 5.
        join.performClick();
        ChallengeOverviewTest.waitFor(() -> join.getVisibility() == View.GONE);
        assertEquals(View.GONE, join.getVisibility());
        // The row_title inside the list belongs to the members header row.
        TextView header = ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewById(R.id.row_title);
        ChallengeOverviewTest.waitFor(() -> "5 members".contentEquals(header.getText()));
        assertEquals("5 members", header.getText().toString());

        // A plain host activity only supplies the navigator from its component and receives the
        // started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openGroupOverview();
        ActivityController<GroupOverviewActivity> overview = Robolectric.buildActivity(GroupOverviewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Runs the sync the overview asked for, so the joined groups are on the device before the
        // list is read.
        GroupOverviewTest.runRequestedSync();
        RecyclerView groups = overview.get().findViewById(R.id.recycler_view);
        ChallengeOverviewTest.waitFor(() -> GroupOverviewTest.groupNames(groups).size() == 4);
        // Two header rows ("#"): the now-joined group sits under the first and the other group
        // under the second.
        assertEquals(List.of("#", "Morning Runners", "#", "Yoga Friends"), GroupOverviewTest.groupNames(groups));
        overview.pause();
    }
}
