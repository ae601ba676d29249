/*
 * Drives SyncService with the same intents the app sends, coming either from SyncCommander or from
 * screen lifecycle changes. Robolectric records started services instead of running them. The
 * tests therefore take each intent from the application's shadow and call onHandleIntent on a
 * newly built service. Outcomes are read from LastSyncStore timestamps, the shared database and a
 * local BackendServer's endpoint objects. Some sync work can finish after onHandleIntent returns,
 * so the tests poll with short sleeps up to a fixed bound. State is shared through static objects
 * (AppBase.prefs, the current NetworkClients, the API base URL property), which the test sets and
 * then clears in finally.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncCategory;
import app.launch.LauncherActivity;
import app.model.difficulty.Difficulty;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import app.userprofile.mapper.LastSyncStore;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import backend.PlanEndpoints;
import backend.SocialEndpoints;
import backend.WorkoutEndpoints;
import common.AppBase;
import elralor.query.ElraLorRepository;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.structure.presentation.screen.group.overview.view.GroupOverviewActivity;

/**
 * SyncService started the way the app starts it (SyncCommander), for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /** Asks for the sync and lets the service handle the intent the commander sent. */
    private static void runSync(SyncService.SyncType type) {
        Application app = RuntimeEnvironment.getApplication();
        new SyncCommander(app).requestSync(type);
        // The commander only starts the service, and Robolectric queues the intent instead of
        // running it, so the test fetches the intent here and handles it by hand.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), intent.getComponent().getClassName());
        // Calls onHandleIntent directly on a created instance instead of going through the
        // service's own start path.
        Robolectric.buildService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void foregroundNotificationGoesToAnExistingChannel() {
        // Creating the service is enough for it to post its foreground notification.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel returns null for an id that was never created, so this fails if
        // the notification names an unregistered channel.
        assertNotNull(manager.getNotificationChannel(channel));
    }

    @Test
    public void leavingTheAppSendsAChangedWorkoutAndComingBackSyncsAgain() throws Exception {
        // Registers the endpoints that the background and group syncs call; workouts and social
        // are kept to seed and read server state.
        BackendServer server = new BackendServer();
        WorkoutEndpoints workouts = WorkoutEndpoints.register(server);
        PlanEndpoints.register(server);
        BodyMetricEndpoints.register(server);
        SocialEndpoints social = SocialEndpoints.register(server);
        server.start();
        try {
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            Application app = RuntimeEnvironment.getApplication();
            // a workout the user changed
            ElraLorRepository repository = new ElraLorRepository();
            // The repository gets its dependencies from the application component before it is
            // used to save.
            AppBase.instance.applicationComponent.inject(repository);
            // Both leading ids are null, so the workout has no server id yet; saveAll fills
            // localId, which is read below.
            ElraLor workout = new ElraLor(null, null, "Leg day", Timestamp.Factory.now(), 1, null, "", Difficulty.INTERMEDIATE, 2400,
                    GoalOption.BUILD_MUSCLE.toGoal(app.getResources()), PrivacyLevel.STAFF, "", Collections.emptyList(),
                    Collections.singletonList(""), 1, false, 2, true, false, false, false, null, false, false, new ArrayList<>());
            repository.saveAll(Collections.singletonList(workout)).toBlocking().value();
            long localId = workout.localId;
            // Marks the saved row dirty and adds one activity (exercise 42, day 0), so the
            // background sync has a changed workout to upload.
            DataComponent.getCurrent().database().execSQL("UPDATE plan_definition SET dirty = 1 WHERE _id = ?", new Object[]{localId});
            DataComponent.getCurrent().database().execSQL("INSERT INTO activity (plan_definition_local_id, plan_day_index, activity_id) VALUES (?, 0, 42)",
                    new Object[]{localId});
            // setup() takes the launcher through create, start and resume, so the pause and stop
            // below are real transitions.
            ActivityController<LauncherActivity> screen = Robolectric.buildActivity(LauncherActivity.class).setup();

            // the user leaves the app
            screen.pause().stop();
            // Leaving the app should have queued a service intent whose action is
            // TO_BACKGROUND_SYNC.
            Intent toBackground = shadowOf(app).getNextStartedService();
            assertEquals(SyncService.SyncType.TO_BACKGROUND_SYNC.name(), toBackground.getAction());
            Robolectric.buildService(SyncService.class, toBackground).create().get().onHandleIntent(toBackground);
            // Polls up to 200 times at 20 ms (about 4 s) until the TO_BACKGROUND_SYNC category has
            // a finish time; 0 means it has not finished yet.
            for (int i = 0; i < 200 && LastSyncStore.getLastSync(SyncCategory.TO_BACKGROUND_SYNC).getMillis() == 0; i++) {
                Thread.sleep(20);
            }
            // After the upload, the row's id column holds the server id, which is used to fetch
            // the server's copy.
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT id FROM plan_definition WHERE _id = ?",
                    new String[]{String.valueOf(localId)})) {
                assertTrue(cursor.moveToFirst());
                assertEquals("Leg day", workouts.definition(cursor.getLong(0)).getString("name"));
            }

            // and comes back: the background run has ended, so a sync that a screen asks for runs
            screen.restart();
            assertEquals(SyncService.SyncType.FROM_BACKGROUND_SYNC.name(), shadowOf(app).getNextStartedService().getAction());
            // Seeds a group on the server so that the joined-group sync has something to download.
            social.addGroup("Morning Runners", 12, true, true);
            ((ActivityComponent) ComponentProvider.getComponent(screen.get())).provideActivityNavigator().openGroupOverview();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // Other activities can be queued first, so intents are skipped until the group
            // overview one comes up.
            while (!GroupOverviewActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(app).getNextStartedActivity();
            }
            // Setting up the group overview screen is what requests JOINED_GROUP_SYNC; any service
            // intents queued before it are skipped.
            ActivityController<GroupOverviewActivity> groups = Robolectric.buildActivity(GroupOverviewActivity.class, opened).setup();
            Intent joinedGroupSync = shadowOf(app).getNextStartedService();
            while (!SyncService.SyncType.JOINED_GROUP_SYNC.name().equals(joinedGroupSync.getAction())) {
                joinedGroupSync = shadowOf(app).getNextStartedService();
            }
            Robolectric.buildService(SyncService.class, joinedGroupSync).create().get().onHandleIntent(joinedGroupSync);
            // Polls up to about 4 s until the fitgroup table has any row, since the download can
            // finish after the handler returns.
            for (int i = 0; i < 200 && DatabaseUtils.queryNumEntries(DataComponent.getCurrent().database(), "fitgroup") == 0; i++) {
                Thread.sleep(20);
            }
            // Exactly one row with the seeded name shows that the group was downloaded and stored
            // once.
            assertEquals(1, DatabaseUtils.queryNumEntries(DataComponent.getCurrent().database(), "fitgroup", "name = ?", new String[]{"Morning Runners"}));
            // The screens are torn down inside try, before finally stops the server.
            groups.pause().stop().destroy();
            screen.stop().destroy();
        } finally {
            // Runs even when an assertion fails, so later tests are not left pointing at a stopped
            // server.
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }

    @Test
    public void throttledSyncTypeDoesNotRunTwiceWithinItsInterval() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        // Each skipped-sync event adds one entry; the subscription is on a static subject.
        List<Void> skipped = new ArrayList<>();
        SyveVioTracker.syncSkippedEvent.subject.subscribe(skipped::add);

        runSync(SyncService.SyncType.ACTIVITY_SYNC);
        // A nonzero SYNC finish time shows that the first ACTIVITY_SYNC actually ran.
        long finished = LastSyncStore.getLastSync(SyncCategory.SYNC).getMillis();
        assertNotEquals(0L, finished);
        assertEquals(0, skipped.size());

        // A second request inside the interval must be skipped: one skip event is recorded and the
        // SYNC time stays unchanged.
        runSync(SyncService.SyncType.ACTIVITY_SYNC);
        assertEquals(1, skipped.size());
        assertEquals(finished, LastSyncStore.getLastSync(SyncCategory.SYNC).getMillis());
    }
}
