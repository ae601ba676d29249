package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.base.common.structure.domain.syncing.SyncCategory;
import app.userprofile.mapper.LastSyncStore;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.domain.sync.SyveVioTracker;

/**
 * SyncService started the way the app starts it (SyncCommander), for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /** Asks for the sync and lets the service handle the intent the commander sent. */
    private static void runSync(SyncService.SyncType type) {
        Application app = RuntimeEnvironment.getApplication();
        new SyncCommander(app).requestSync(type);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void foregroundNotificationGoesToAnExistingChannel() {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(channel));
    }

    @Test
    public void throttledSyncTypeDoesNotRunTwiceWithinItsInterval() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        List<Void> skipped = new ArrayList<>();
        SyveVioTracker.syncSkippedEvent.subject.subscribe(skipped::add);

        runSync(SyncService.SyncType.ACTIVITY_SYNC);
        long finished = LastSyncStore.getLastSync(SyncCategory.SYNC).getMillis();
        assertNotEquals(0L, finished);
        assertEquals(0, skipped.size());

        runSync(SyncService.SyncType.ACTIVITY_SYNC);
        assertEquals(1, skipped.size());
        assertEquals(finished, LastSyncStore.getLastSync(SyncCategory.SYNC).getMillis());
    }
}
