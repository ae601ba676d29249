/*
 * Drives the home screen's notifications tab end to end against a local backend. Each test seeds
 * notifications through NotificationEndpoints, starts HomeActivity from the intent
 * LauncherActivity launches, and then checks three things: the tab's list, the notification table
 * in the app database, and the badge on tab index 2. setUp starts the server, sets the API base
 * URL property to it, and installs NetworkClients built from a StoredSession over the shared
 * preferences. tearDown stops the server and clears the property. The second test also points the
 * property at a socket that holds a request open, so answerNotificationRequest decides when that
 * load finishes.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.presentation.screen.notification.view.NotificationAdapter;
import app.launch.LauncherActivity;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.NotificationEndpoints;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import app.base.common.structure.domain.syncing.SyncCategory;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/**
 * The notification center tab of home: the stand-in's notifications, kept on the device, open their target; the
 * badge counts the unseen ones as last read, and those listed while the tab is open count as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNotificationCenterTest {

    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Adds notifications to that server; whatever it holds at answer time is also what
     * answerNotificationRequest relays.
     */
    private NotificationEndpoints notifications;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        notifications = NotificationEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Basic auth and user id 7 are written with commit, synchronously, before the session is
        // created over the same preferences.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same StoredSession fills four of the five NetworkClients arguments; the third is an
        // empty callback.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property undoes both the value set in setUp and the redirect the second
        // test makes to its hanging socket.
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Polls the condition up to 1500 times, sleeping 10 ms and running the main looper's pending
     * tasks each round, so results posted to the main thread get delivered; that caps the wait
     * near 15 s. It returns quietly on timeout, which is why each call is followed by an assertion
     * of the same condition.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Answers the notification request waiting on the hanging server with the stand-in's notifications as they are now. */
    private void answerNotificationRequest(ServerSocket hanging) throws Exception {
        // The 15 s accept timeout matches waitFor's limit, and makes accept throw instead of
        // blocking the test forever when no request comes in.
        hanging.setSoTimeout(15000);
        while (true) {
            try (Socket waiting = hanging.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(waiting.getInputStream(), StandardCharsets.UTF_8));
                // Only the request line is checked; a connection for any other path is closed
                // unanswered by the try-with-resources, and the loop takes the next one.
                if (!request.readLine().contains("v0/notification")) {
                    continue;
                }
                // Skips the request headers up to the blank line that ends them; no request body
                // is read.
                while (!request.readLine().isEmpty()) {
                }
                byte[] body;
                // The body is fetched from the real server only now, so notifications added after
                // the app sent its request are in the answer; the second test relies on this.
                try (InputStream in = new URL(server.baseUrl() + "v0/notification").openStream()) {
                    body = in.readAllBytes();
                }
                OutputStream out = waiting.getOutputStream();
                // A minimal response: Content-Length is the byte count of the relayed body, and
                // Connection: close tells the client not to reuse the socket, which is closed on
                // return.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                return;
            }
        }
    }

    @Test
    public void aNotificationFromTheServerShowsInTheCenterAndOpensItsTarget() throws Exception {
        notifications.addNotification("Your new workout is ready", "/fitness/settings");
        // The intent LauncherActivity starts is used to build HomeActivity, so home receives
        // whatever the launcher put on it.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent home = Shadows.shadowOf(launcher).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        AHBottomNavigation tabs = controller.get().findViewById(R.id.bottom_navigation);
        // Index 2 is the notifications tab in both tests.
        assertEquals("Notifications", tabs.getItem(2).getTitle());
        tabs.setCurrentItem(2);

        RecyclerView list = controller.get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates and binds rows only during layout, so it is measured and laid out
        // at a fixed 480×800 before findViewHolderForAdapterPosition can return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Your new workout is ready", row.getText().toString());
        // Checks that the text was stored in the notification table, not only shown.
        try (Cursor stored = DataComponent.getCurrent().database().rawQuery("SELECT notification_text FROM notification", null)) {
            assertTrue(stored.moveToFirst());
            assertEquals("Your new workout is ready", stored.getString(0));
        }

        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        // The list reference is kept so the wait below can tell a newly delivered list from the
        // one already shown; after the click, a new list whose first entry is clicked is expected.
        Object shown = adapter.notifications;
        row.performClick();
        // The target path /fitness/settings must resolve to an activity whose class name ends in
        // SettingsActivity.
        assertTrue(Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName().endsWith("SettingsActivity"));
        waitFor(() -> adapter.notifications != shown && adapter.notifications.get(0).clicked);
        assertTrue(adapter.notifications.get(0).clicked);
        // Closing the activity and idling the looper stops it from reacting to work that comes
        // later.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unseenNotificationsShowAsTheTabsBadgeUntilTheTabIsOpened() throws Exception {
        notifications.addNotification("Class tomorrow", "/fitness/settings");
        notifications.addNotification("New challenge", "/fitness/settings");
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        AHBottomNavigation tabs = controller.get().findViewById(R.id.bottom_navigation);
        // Two unseen notifications make the tab's badge read "2".
        waitFor(() -> "2".equals(tabs.getNotification(2)));
        assertEquals("2", tabs.getNotification(2));

        // A sync's reload reads the rows unseen, and answers only after the tab was opened (the server hangs).
        try (ServerSocket hanging = new ServerSocket(0)) {
            // Port 0 gives a free ephemeral port; requests reach the socket's backlog but get no
            // answer until answerNotificationRequest accepts one.
            System.setProperty(NetworkSettings.API_BASE_URL, "http://127.0.0.1:" + hanging.getLocalPort() + "/");
            new SyveVioTracker().publishSyncFinished(SyncCategory.SYNC);
            // The 300 ms pause gives the sync's reload time to send its request before the tab is
            // opened.
            Thread.sleep(300);
            tabs.setCurrentItem(2);
            ShadowLooper.idleMainLooper();
            // An empty string means the badge is cleared as soon as the tab is shown, while that
            // reload is still waiting.
            assertEquals("", tabs.getNotification(2));

            // A later reload shows first; then two notifications arrive and the tab's own load, started earlier, reads
            // them last: the list shows all four, seen, as the tab is open.
            NotificationAdapter adapter = (NotificationAdapter) ((RecyclerView) controller.get().findViewById(R.id.list)).getAdapter();
            Object shown = adapter.notifications;
            new SyveVioTracker().publishSyncFinished(SyncCategory.SYNC);
            // Waits for the reload triggered just above to replace the shown list.
            waitFor(() -> adapter.notifications != shown);
            notifications.addNotification("Trainer replied", "/fitness/settings");
            notifications.addNotification("Badge earned", "/fitness/settings");
            // Only now is a queued notification request answered, carrying the four notifications
            // the server holds at this moment.
            answerNotificationRequest(hanging);
            // Four is the two seeded at the start plus the two added while the request hung.
            waitFor(() -> adapter.getItemCount() == 4);
            assertEquals(4, adapter.getItemCount());
            assertEquals("", tabs.getNotification(2));
        }
        // No stored row may still have viewed = 0, including the two that arrived through the late
        // answer while the tab was open.
        try (Cursor unseen = DataComponent.getCurrent().database().rawQuery("SELECT * FROM notification WHERE viewed = 0", null)) {
            assertEquals(0, unseen.getCount());
        }

        // Once the tab is left, a new notification counts again.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Leaving the tab before adding the next notification is what lets that notification count
        // toward the badge again.
        tabs.setCurrentItem(0);
        notifications.addNotification("Class cancelled", "/fitness/settings");
        // Pausing and resuming is relied on to load again from the restored server URL.
        controller.pause().resume();
        waitFor(() -> "1".equals(tabs.getNotification(2)));
        assertEquals("1", tabs.getNotification(2));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
