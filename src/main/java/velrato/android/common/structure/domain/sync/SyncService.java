/*
 * Runs one requested data sync per start intent as a foreground service: the intent action names a
 * SyncType, isSyncAllowed gates it, and the matching SyncUseCase stream is subscribed into
 * mSubscriptions. The gate reads shared state kept outside the instance: a start timestamp in
 * shared preferences and finish times in LastSyncStore, plus registration and account-error flags.
 * Because a started but unfinished run counts as in progress for only one minute, a run that never
 * finishes blocks others only briefly. Skipped and offline runs end in finishSync directly, and
 * runs using createSyncTimeSubscriber reach it on success.
 */
package velrato.android.common.structure.domain.sync;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.android.common.settings.AppSettings;
import velrato.android.common.structure.data.network.NetworkDetector;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.util.units.Duration;
import app.util.units.DurationFormatter;
import app.util.units.DurationFormatter.DurationFormat;
import app.activity.cardio.data.ComponentProvider;
import app.userprofile.mapper.LastSyncStore;
import app.base.common.structure.domain.syncing.BackgroundSyncSubscriber;
import app.base.common.structure.domain.syncing.ClubSyncSubscriber;
import app.base.common.structure.domain.syncing.CoachClientsSyncSubscriber;
import app.base.common.structure.domain.syncing.SelectedCoachClientSyncSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.base.common.structure.domain.syncing.SyncCategory;
import app.base.common.structure.domain.syncing.SyncErrorHandler;
import app.base.common.structure.domain.syncing.SyncFinishedSubscriber;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.base.common.structure.domain.syncing.WeightUnit;
import app.base.common.structure.injection.component.DaggerSyncComponent;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.injection.component.SyncComponent;
import app.resources.ResourceProvider;

import d2.e.a.e.d0.e;
import velrato.android.virtuagym.pro.zonazero.R;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class SyncService extends IntentService {

    /**
     * Built once on the first getSyncComponent call and then shared by every service instance as
     * static state.
     */
    public static SyncComponent mSyncComponent;
    /**
     * Holds every stream subscription of the current run; finishSync clears it so the next intent
     * starts with an empty set.
     */
    public CompositeSubscription mSubscriptions = new CompositeSubscription();

    public SyncUseCase mSyncUseCase;
    public SyveVioTracker mSyncTracker;

    /**
     * Despite its name this holds the NetworkDetector that onHandleIntent asks for connectivity.
     */
    public NetworkDetector mContextProvider;

    public UserDetails mUserSettings;
    /**
     * The duration formatter that isSyncAllowed uses to write wait times into the log.
     */
    public DurationFormatter mSyncReporter;

    public SyncService() {
        super("SyncService");
    }

    /**
     * Lets code that holds only the service instance end a run the same way onHandleIntent does.
     */
    public static void finishSyncFor(SyncService service) {
        service.finishSync();
    }

    /**
     * Builds the component lazily from ComponentProvider's DataComponent and caches it; while no
     * DataComponent exists it throws NullPointerException and leaves the cache empty, so a later
     * call tries again.
     */
    public static SyncComponent getSyncComponent() {
        if (mSyncComponent == null) {
            DataComponent dataComponent = ComponentProvider.getDataComponent();
            if (dataComponent == null) {
                throw new NullPointerException();
            }
            mSyncComponent = new DaggerSyncComponent(dataComponent, null);
        }
        return mSyncComponent;
    }

    /**
     * On Android O and later creates the low-importance channel and promotes the service to the
     * foreground with notification id 1; below O it does nothing.
     */
    public void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel("virtuagym_synchronisation",
                    getString(R.string.sync_notification_channel), NotificationManager.IMPORTANCE_LOW));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "virtuagym_synchronisation")
                    .setCategory(NotificationCompat.CATEGORY_SERVICE);

            Notification notification = builder.build();
            startForeground(1, notification);
        }
    }

    @Override
    public void onCreate() {
        // Promoting comes before component building because on Android O and later a service
        // started for the foreground must call startForeground promptly.
        startForegroundNotification();

        DaggerSyncComponent syncComponent = (DaggerSyncComponent) getSyncComponent();
        SyncUseCase syncUseCase = syncComponent.dataComponent.syncUseCase();
        mSyncUseCase = syncUseCase;
        mSyncTracker = new SyveVioTracker();
        // The detector gets the injected context by field assignment, so it must be set before
        // onHandleIntent calls isConnected.
        NetworkDetector networkDetector = new NetworkDetector();
        Context context = syncComponent.dataComponent.context();
        networkDetector.context = context;
        mContextProvider = networkDetector;
        mUserSettings = syncComponent.getUserDetails();
        DurationFormatter durationFormatter = new DurationFormatter();
        ResourceProvider resourceProvider = syncComponent.dataComponent.resourceProvider();
        durationFormatter.resourceRetriever = resourceProvider;
        mSyncReporter = durationFormatter;

        // IntentService.onCreate starts the worker thread that calls onHandleIntent, so every
        // field above is assigned before any intent is handled.
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Null intents and ACTION_MAIN intents are ignored without calling finishSync.
        if (intent != null && !Intent.ACTION_MAIN.equals(intent.getAction())) {

            // The action must be exactly the name of a SyncType constant; any other string makes
            // valueOf throw IllegalArgumentException, and a null action throws
            // NullPointerException.
            SyncType syncIntentType = SyncType.valueOf(intent.getAction());

            // If this sync isn't allowed, a background sync may fall back to an activity sync; otherwise the sync is skipped.
            if (!isSyncAllowed(syncIntentType)) {

                // Example: a FROM_BACKGROUND_SYNC refused because 20 hours have not passed still
                // runs as ACTIVITY_SYNC when the last finish was at least 10 seconds ago and
                // fallback is enabled; isSyncAllowed then runs and logs twice.
                if (!(!mUserSettings.isActivitySyncFallbackDisabled() && syncIntentType.equals(SyncType.FROM_BACKGROUND_SYNC) && isSyncAllowed(SyncType.ACTIVITY_SYNC))) {
                    SyveVioTracker.syncSkippedEvent.subject.onNext((Void) null);
                    finishSync();
                    return;
                }

                syncIntentType = SyncType.ACTIVITY_SYNC;

            }

            // Checked after the gate, so a refused sync is reported as skipped even when offline.
            if (!mContextProvider.isConnected()) {
                e.b("no network connectivity");
                SyveVioTracker.noNetworkEvent.subject.onNext((Void) null);
                finishSync();
                return;
            }

            e.b("----------START-SYNC----------");
            // Written before subscribing so that another isSyncAllowed call sees a started but
            // unfinished run and refuses for up to one minute.
            Timestamp lastSyncStartedTimestamp = Timestamp.Factory.now();
            AppSettings.preferences.edit().putLong("timestamp_last_sync_started", lastSyncStartedTimestamp.getMillis()).apply();

            // The service-event listener joins the same composite, so finishSync drops it too.
            mSubscriptions.add(mSyncTracker.subscribe(SyveVioTracker.serviceEvent, new WeightUnit(this)));

            switch (syncIntentType) {
                case AFTER_AUTHENTICATION_SYNC:
                    // On success createSyncTimeSubscriber records the finish time, publishes it
                    // and ends the run; failures go to SyncErrorHandler.
                    mSubscriptions.add(mSyncUseCase.afterAuthenticationSync().subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case FROM_BACKGROUND_SYNC:
                    mSubscriptions.add(mSyncUseCase.fromBackgroundSync().subscribe(new SyncFinishedSubscriber(this, "total sync time"), new SyncErrorHandler(this)));
                    break;

                case TO_BACKGROUND_SYNC:
                    mSubscriptions.add(mSyncUseCase.toBackgroundSync().subscribe(new BackgroundSyncSubscriber(this, null, "total background sync"), new SyncErrorHandler(this)));
                    break;

                case SETTINGS_SYNC:
                    mSubscriptions.add(mSyncUseCase.settingsSync().subscribe(new SyncFinishedSubscriber(this, "total sync time"), new SyncErrorHandler(this)));
                    break;

                case IAB_PAYMENT_SYNC:
                    mSubscriptions.add(mSyncUseCase.iabPaymentSync().subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case ACTIVITY_SYNC:
                    // doOnSuccess publishes the activity-specific finish before the generic
                    // subscriber records SYNC and calls finishSync.
                    mSubscriptions.add(mSyncUseCase.activitySync().doOnSuccess(count -> mSyncTracker.publishSyncFinished(app.android.common.structure.domain.sync.SyncType.ACTIVITY)).subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case SYVEVIO_SYNC:
                    mSubscriptions.add(mSyncUseCase.syvevioSync().doOnSuccess(count -> mSyncTracker.publishSyncFinished(app.android.common.structure.domain.sync.SyncType.SYVEVIO)).subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case ACHIEVEMENT_SYNC:
                    mSubscriptions.add(mSyncUseCase.achievementSync().subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case NOTIFICATION_SYNC:
                    mSubscriptions.add(mSyncUseCase.notificationSync().subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case SELECTED_COACH_CLIENT_SYNC:
                    mSubscriptions.add(mSyncUseCase.selectedCoachClientSync().subscribe(new SelectedCoachClientSyncSubscriber(this, null, "total time"), new SyncErrorHandler(this)));
                    break;

                case JOINED_GROUP_SYNC:
                    mSubscriptions.add(mSyncUseCase.joinedGroupSync().subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case FOOD_DEFINITION:
                    mSubscriptions.add(mSyncUseCase.foodDefinitionSync().subscribe(createSyncTimeSubscriber(), new SyncErrorHandler(this)));
                    break;

                case COACH_CLIENTS_SYNC:
                    mSubscriptions.add(mSyncUseCase.coachClientsSync().subscribe(new CoachClientsSyncSubscriber(this, null, "total time"), new SyncErrorHandler(this)));
                    break;

                case CLUB_SYNC:
                    mSubscriptions.add(mSyncUseCase.clubSync().subscribe(new ClubSyncSubscriber(this, null, "total time"), new SyncErrorHandler(this)));
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Runs on every start, so on Android O and later the service returns to the foreground
        // even after finishSync called stopForeground for an earlier intent.
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Success callback shared by most sync types; the new SyncCategory.SYNC finish time it stores
     * is what isSyncAllowed compares with the start timestamp, so until it is written the next
     * gated start is refused for one minute.
     */
    public final rx.functions.Action1<? super Number> createSyncTimeSubscriber() {
        return new SubscriptionTask("total sync time") {
            @Override
            public void call() {
                super.call();
                LastSyncStore.setLastSync(SyncCategory.SYNC, Timestamp.Factory.now());

                mSyncTracker.publishSyncFinished(SyncCategory.SYNC);
                finishSync();
            }
        };
    }

    /**
     * On Android O and later only the foreground state and its notification are removed, while
     * below O stopSelf is called.
     */
    public final void finishSync() {
        e.b("clean service");

        // clear keeps the composite usable for the next intent; an unsubscribed
        // CompositeSubscription would unsubscribe anything added later at once.
        mSubscriptions.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }

        e.b("----------END-SYNC----------");
    }

    /**
     * Three checks must all pass: no run in progress or only a stale one, enough time since the
     * relevant finish for this type, and triggerAutoSync. Four types skip every check and return
     * true without logging.
     */
    public final boolean isSyncAllowed(SyncType syncType) {
        // Read for every type, and reused below for the in-progress check even when
        // TO_BACKGROUND_SYNC replaces the elapsed time.
        Timestamp lastSyncFinished = LastSyncStore.getLastSync(SyncCategory.SYNC);
        long lastSyncFinishedMillisAgo = System.currentTimeMillis() - lastSyncFinished.getMillis();
        long syncMaxIntervalMillis = 0L;

        switch (syncType) {
            case AFTER_AUTHENTICATION_SYNC:
            case IAB_PAYMENT_SYNC:
            case SELECTED_COACH_CLIENT_SYNC:
            case COACH_CLIENTS_SYNC:
                return true;
            case FROM_BACKGROUND_SYNC:
                // 10 minutes or 20 hours between syncs
                syncMaxIntervalMillis = mUserSettings.hasShortSyncInterval() ? TimeUnit.MINUTES.toMillis(10) : TimeUnit.MINUTES.toMillis(20 * 60);
                break;
            case TO_BACKGROUND_SYNC:
                // Measures from its own category's finish time with a 2-minute gap; the running
                // check below uses SyncCategory.SYNC, which a finished background sync sets too.
                Timestamp lastBackgroundSyncFinished = LastSyncStore.getLastSync(SyncCategory.TO_BACKGROUND_SYNC);
                lastSyncFinishedMillisAgo = System.currentTimeMillis() - lastBackgroundSyncFinished.getMillis();
                syncMaxIntervalMillis = TimeUnit.MINUTES.toMillis(2);
                break;
            case ACTIVITY_SYNC:
                // Ten seconds since the last SYNC finish.
                syncMaxIntervalMillis = TimeUnit.SECONDS.toMillis(10);
                break;
            default:
                // A zero interval leaves only the in-progress check and triggerAutoSync.
                syncMaxIntervalMillis = 0L;
        }

        // A missing key yields 0, the epoch, so on first run the start counts as crashed and
        // startAllowed is true.
        Timestamp lastSyncStarted = Timestamp.Factory.ofMillis(AppSettings.preferences.getLong("timestamp_last_sync_started", 0L));
        // Example: a run started 30 seconds ago and not finished blocks every gated type; at 60
        // seconds it is treated as crashed and no longer blocks.
        boolean hasSyncStartCrashed = System.currentTimeMillis() - lastSyncStarted.getMillis() >= TimeUnit.MINUTES.toMillis(1);
        boolean startAllowed = lastSyncFinished.getMillis() >= lastSyncStarted.getMillis() || hasSyncStartCrashed;

        boolean allowed = false;
        if (startAllowed && (lastSyncFinishedMillisAgo >= syncMaxIntervalMillis)) {
            allowed = triggerAutoSync();
        }

        e.b("----------ALLOWED TO SYNC: " + syncType + " " + (allowed ? "true" : "false"));


        if (!allowed) {
            // Remaining wait in whole seconds; example: a 600000 ms interval with 450000 ms
            // elapsed gives 150. It is negative when the interval had passed and another check
            // refused.
            int lastSyncStartedInSeconds = Math.round((float) (syncMaxIntervalMillis - lastSyncFinishedMillisAgo) / 1000);
            Duration timeUntilSync = new Duration(lastSyncStartedInSeconds, TimeUnit.SECONDS);
            String timeUntilSyncFormatted = mSyncReporter.format(timeUntilSync, DurationFormat.TECHNICAL, TimeUnit.SECONDS);

            int lastSyncIntervalMax = Math.round(((float) syncMaxIntervalMillis / 1000));
            Duration maxSyncInterval = new Duration(lastSyncIntervalMax, TimeUnit.SECONDS);
            String maxSyncDurationFormatted = mSyncReporter.format(maxSyncInterval, DurationFormat.TECHNICAL, TimeUnit.SECONDS);

            e.b("Last time sync started : " + lastSyncStarted.toString());
            e.b("Last time sync finished : " + lastSyncFinished.toString());
            e.b("Minimal time between sync : " + maxSyncDurationFormatted);
            e.b("Wait for: " + timeUntilSyncFormatted);
        }
        return allowed;
    }

    /**
     * Check is the requirements for auto sync are filled in.
     * Should be registration complete and no account error.
     *
     * @return true if auto sync is possible
     */
    private boolean triggerAutoSync() {
        boolean allowed = false;
        if (!AppSettings.isRegistered()) {
            e.b("triggerAutoSync: NO: not registered");
        } else {
            e.b("triggerAutoSync: have network connectivity");

            // An unset flag reads as false, so only an explicitly stored true blocks syncing.
            if (!AppSettings.preferences.getBoolean("acount_error", false)) {
                e.b("triggerAutoSync: account error flag not set");
                allowed = true;
            } else {
                e.b("triggerAutoSync: NO: account-error flag was set");
            }

        }

        return allowed;
    }

    /**
     * The types of syncs that we allow triggering from outside the service.
     */
    public enum SyncType {
        /**
         * Constant names travel as Intent actions parsed with valueOf in onHandleIntent, so
         * renaming one makes intents carrying the old name throw.
         */
        AFTER_AUTHENTICATION_SYNC,
        FROM_BACKGROUND_SYNC,
        TO_BACKGROUND_SYNC,
        SETTINGS_SYNC,
        IAB_PAYMENT_SYNC,
        ACTIVITY_SYNC,
        SYVEVIO_SYNC,
        ACHIEVEMENT_SYNC,
        NOTIFICATION_SYNC,
        SELECTED_COACH_CLIENT_SYNC,
        JOINED_GROUP_SYNC,
        FOOD_DEFINITION,
        COACH_CLIENTS_SYNC,
        CLUB_SYNC,
    }
}
