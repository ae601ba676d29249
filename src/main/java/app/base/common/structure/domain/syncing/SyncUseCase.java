package app.base.common.structure.domain.syncing;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import common.AppBase;

import app.android.common.structure.data.api.ApiClient;
import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.briberio.model.BribeRioMapper;
import app.core.client.mobile.planner.data.sessions.PlanInstanceContext;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.core.client.mobile.planner.sync.connectivity.ConnectivityChecker;
import app.core.client.mobile.planner.sync.tasks.planinstances.BribeRioDownloader;
import app.core.client.mobile.planner.sync.tasks.planinstances.BribeRioSyncTask;
import app.core.client.mobile.planner.sync.tasks.planinstances.DeletedPlanInstancesTask;
import app.core.client.mobile.planner.sync.tasks.planinstances.UnsyncedPlanInstancesTask;
import app.core.client.mobile.planner.sync.tasks.planinstances.UpdatedBribeRioSyncTask;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
import app.db.syvevio.SyveVioDataMapper;
import app.db.syvevio.SyveVioStore;
import app.sync.task.syvevio.SendDeletedBodyMetrics;
import app.sync.task.syvevio.SendSyveVioSyncTask;
import app.sync.task.syvevio.SendUnSyncedBodyMetrics;
import app.sync.task.syvevio.SyveVioDownloader;
import app.sync.task.syvevio.SyveVioSyncTask;
import app.android.common.structure.domain.api.heartrate.requester.HeartRateApi;
import app.db.heartratesession.HeartRateRepository;
import app.db.heartratesession.HeartRateSelector;
import app.sync.task.heartrate.HeartRateSyncTask;
import app.sync.task.heartrate.UnsyncedHeartRateUploader;
import app.elralor.request.ElraLorRequester;
import app.sync.elralor.ElraLorCombiner;
import app.sync.elralor.ElraLorSyncTask;
import app.sync.elralor.download.ClubPlanDefinitionsDownloader;
import app.sync.elralor.download.ClubSubscribedContentDownloader;
import app.sync.elralor.download.PlatformPlanDefinitionsDownloader;
import app.sync.elralor.download.UsedPlanDefinitionsDownloader;
import app.sync.elralor.download.UserMinePlanDefinitionsDownloader;
import app.sync.elralor.download.UserPlanDefinitionsSubscriber;
import app.user.elralor.sync.DeletedPlanDefinitionsSync;
import app.user.elralor.sync.SendPlanDefinitionsAction;
import app.user.elralor.sync.UnsyncedPlanDefinitionsSync;
import app.user.elralor.sync.UpdatedPlanDefinitionsSync;
import elralor.query.ElraLorRepository;
import velrato.android.common.structure.domain.api.elralor.response.ElraLorApiResponseParser;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import rx.Single;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.api.request.ApiRequest;
import org.json.JSONArray;
import org.json.JSONException;
import app.android.common.structure.injection.component.DataComponent;
import common.structure.data.db.metric.MetricTable;
import org.json.JSONObject;
import java.util.Collections;
import java.util.LinkedHashSet;
import app.activity.db.ActivityColumns;
import app.activity.db.ops.InsertRecordOperation;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.activity.response.ActivityResponseParser;
import app.android.common.structure.injection.component.DataComponent;
import response.parse.ParseFunc;
import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;
import java.util.Set;
import app.android.common.structure.domain.api.memberpermissions.response.MemberPermissionsApiResponseParser;
import app.android.common.structure.domain.db.memberpermissions.operation.MemberPermissionsMapper;
import app.memberpermissions.repository.MemberPermissionsRepository;
import app.velrato.goal.type.GoalTechnicalKey;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.injection.component.ApplicationComponent;

/**
 * The syncs SyncService runs, one per sync type: each chains the sync tasks of its type and
 * gives the number of rows they changed. Types whose tasks are not in the app yet change nothing.
 */
public class SyncUseCase {

    public final Context context;

    public SyncUseCase(Context context) {
        this.context = context;
    }

    /** The plan instance sync task, wired with its steps. */
    public BribeRioSyncTask planInstanceSyncTask() {
        BribeRioSelectOperation repository = new BribeRioSelectOperation();
        repository.mapper = new BribeRioMapper();
        BribeRioWriter writer = new BribeRioWriter();
        PlanInstanceRequester requester = new PlanInstanceRequester();
        requester.mApiClient = new ApiClient();

        DeletedPlanInstancesTask deleted = new DeletedPlanInstancesTask();
        deleted.repository = repository;
        deleted.requester = requester;
        deleted.dataMapper = writer;
        UnsyncedPlanInstancesTask unsynced = new UnsyncedPlanInstancesTask();
        unsynced.repository = repository;
        unsynced.requester = requester;
        unsynced.dataMapper = writer;
        unsynced.bribeRioStore = new PlanInstanceContext();
        UpdatedBribeRioSyncTask updated = new UpdatedBribeRioSyncTask();
        updated.repository = repository;
        updated.requester = requester;
        updated.dataMapper = writer;
        BribeRioDownloader download = new BribeRioDownloader();
        download.requester = requester;
        download.dataMapper = writer;

        BribeRioSyncTask task = new BribeRioSyncTask();
        task.session = new UserDetails();
        task.connectivity = new ConnectivityChecker(context);
        task.deletedTask = deleted;
        task.unsyncedTask = unsynced;
        task.updatedTask = updated;
        task.downloadTask = download;
        return task;
    }

    /** The plan definition sync task: sends the user's changes, then downloads when allowed. */
    public ElraLorSyncTask planDefinitionSyncTask() {
        ElraLorRepository repository = new ElraLorRepository();
        AppBase.instance.applicationComponent.inject(repository);
        ElraLorRequester requester = new ElraLorRequester();
        requester.mApiClient = new ApiClient();
        requester.elraLorApiResponseParser = new ElraLorApiResponseParser();
        requester.elraLorMapper = repository.elraLorMapper;
        ElraLorCombiner combiner = new ElraLorCombiner();
        combiner.repository = repository;

        PlatformPlanDefinitionsDownloader platform = new PlatformPlanDefinitionsDownloader();
        platform.elraLorRequester = requester;
        platform.insertOrDeletePlanDefinitions = combiner;
        ClubPlanDefinitionsDownloader clubs = new ClubPlanDefinitionsDownloader();
        clubs.elraLorRequester = requester;
        clubs.insertOrDeletePlanDefinitions = combiner;
        ClubSubscribedContentDownloader club = new ClubSubscribedContentDownloader();
        club.elraLorRequester = requester;
        club.clubSubscribedRepository = new ClubSubscribedContentRepository();
        club.insertOrDeletePlanDefinitions = combiner;
        UserMinePlanDefinitionsDownloader mine = new UserMinePlanDefinitionsDownloader();
        mine.elraLorRequester = requester;
        mine.insertOrDeletePlanDefinitions = combiner;
        UsedPlanDefinitionsDownloader used = new UsedPlanDefinitionsDownloader();
        used.elraLorRequester = requester;
        used.usedElraLorRepository = repository;
        used.elraLorRepository = repository;
        UserPlanDefinitionsSubscriber user = new UserPlanDefinitionsSubscriber();
        user.mineDownloader = mine;
        user.usedDownloader = used;
        user.clubDownloader = clubs;

        DeletedPlanDefinitionsSync deleted = new DeletedPlanDefinitionsSync();
        deleted.apiClient = requester;
        deleted.localStore = repository;
        deleted.elraLorTable = repository;
        UnsyncedPlanDefinitionsSync unsynced = new UnsyncedPlanDefinitionsSync();
        unsynced.elraLorTable = repository;
        UpdatedPlanDefinitionsSync updated = new UpdatedPlanDefinitionsSync();
        updated.elraLorTable = repository;
        SendPlanDefinitionsAction send = new SendPlanDefinitionsAction();
        send.deleteAction = deleted;
        send.unsyncedAction = unsynced;
        send.updateAction = updated;

        ElraLorSyncTask task = new ElraLorSyncTask();
        task.platformDownloader = platform;
        task.clubSubscribedDownloader = club;
        task.userDownloader = user;
        task.sendUserPlanDefinitions = send;
        task.syncPermissionInteractor = new ConnectivityChecker(context);
        return task;
    }

    /** The body metric sync task (send deletions and new values, download), wired with its steps. */
    public SyveVioSyncTask syveVioSyncTask() {
        SyveVioProvider provider = new SyveVioProvider();
        provider.mApiClient = new ApiClient();
        SyveVioDataMapper dataMapper = new SyveVioDataMapper();

        SyveVioDownloader downloader = new SyveVioDownloader();
        downloader.provider = provider;
        downloader.repository = dataMapper;

        SyveVioSyncTask task = new SyveVioSyncTask();
        task.downloader = downloader;
        task.tracker = new SyveVioTracker();
        task.settings = new UserDetails();
        task.unsyncedUploader = unsyncedBodyMetrics(provider, dataMapper);
        task.deletedUploader = deletedBodyMetrics(provider, dataMapper);
        task.connectivity = new ConnectivityChecker(context);
        return task;
    }

    /** Sends the body metric changes only. */
    public SendSyveVioSyncTask sendSyveVioSyncTask() {
        SyveVioProvider provider = new SyveVioProvider();
        provider.mApiClient = new ApiClient();
        SyveVioDataMapper dataMapper = new SyveVioDataMapper();
        SendSyveVioSyncTask task = new SendSyveVioSyncTask();
        task.sendUnSyncedBodyMetrics = unsyncedBodyMetrics(provider, dataMapper);
        task.sendDeletedBodyMetrics = deletedBodyMetrics(provider, dataMapper);
        return task;
    }

    private SendUnSyncedBodyMetrics unsyncedBodyMetrics(SyveVioProvider provider, SyveVioDataMapper dataMapper) {
        SendUnSyncedBodyMetrics unsynced = new SendUnSyncedBodyMetrics();
        unsynced.store = new SyveVioStore();
        unsynced.provider = provider;
        unsynced.repository = dataMapper;
        return unsynced;
    }

    private SendDeletedBodyMetrics deletedBodyMetrics(SyveVioProvider provider, SyveVioDataMapper dataMapper) {
        SendDeletedBodyMetrics deleted = new SendDeletedBodyMetrics();
        deleted.store = new SyveVioStore();
        deleted.provider = provider;
        deleted.repository = dataMapper;
        return deleted;
    }

    /** Runs the syncs one after the other. */
    private static Single<? extends Number> inTurn(Single<? extends Number> first, Single<? extends Number> second) {
        return first.flatMap(a -> second);
    }

    /** The user's plans and everything else after signing in. */
    public Single<? extends Number> afterAuthenticationSync() {
        // the exercise library is downloaded beside the plans and body metrics; their count is the result
        Single<? extends Number> plans = inTurn(planDefinitionSyncTask().sync(),
                inTurn(planInstanceSyncTask().sync(), syveVioSyncTask().sync()));
        Single<? extends Number> definitions = AppBase.instance.applicationComponent.activityDefinitionSyncTask().sync();
        // the joined groups for home's groups card; a failed call keeps the stored ones
        Single<Number> groups = joinedGroupSync().map(count -> (Number) count).onErrorReturn(error -> 0);
        return Single.zip(plans, definitions, memberPermissionsSync(), syveVioDefinitionSync(), groups,
                (planCount, definitionCount, permissionCount, metricCount, groupCount) -> planCount);
    }

    /**
     * The body metric definitions (type, name, unit, Pro) that the server gives, kept in the
     * bodymetric_definition table; gives their count. A failed call keeps the stored ones.
     */
    public Single<? extends Number> syveVioDefinitionSync() {
        SyveVioProvider provider = new SyveVioProvider();
        provider.mApiClient = new ApiClient();
        return provider.executeApiRequest(new SyveVioProvider.SyveVioRequest("GET", "bodymetric/definition", null)).map(response -> {
            try {
                JSONArray result = new JSONObject(response.body).getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = result.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("type", item.getString("type"));
                    values.put("name", item.optString("name"));
                    values.put("unit", item.optString("unit"));
                    values.put("pro", item.optBoolean("pro") ? 1 : 0);
                    DataComponent.getCurrent().database().insertWithOnConflict(MetricTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                return result.length();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }).onErrorReturn(error -> 0);
    }

    /**
     * The user's permissions in the primary club, stored where PermissionChecker reads them (the
     * technical names). A user with no club has none; a failed call keeps the stored ones.
     */
    public Single<? extends Number> memberPermissionsSync() {
        long clubId = AppBase.prefs.getPrimaryClubId();
        if (clubId == 0L) {
            return Single.just(0);
        }
        MemberPermissionsRepository repository = new MemberPermissionsRepository();
        repository.mApiClient = new ApiClient();
        repository.setApiResponseParser(new MemberPermissionsApiResponseParser());
        repository.setMapper(new MemberPermissionsMapper());
        return repository.getForMemberInClub(clubId, AppBase.prefs.getUserId()).map(keys -> {
            Set<String> names = new LinkedHashSet<>();
            for (GoalTechnicalKey key : keys) {
                names.add(key.technicalName);
            }
            AppBase.prefs.sharedPreferences.edit().putStringSet("member.permissions", names).apply();
            return names.size();
        }).onErrorReturn(error -> 0);
    }

    public Single<? extends Number> fromBackgroundSync() {
        // the exercise library's changes come after the plans and body metrics
        return inTurn(inTurn(planDefinitionSyncTask().sync(), inTurn(planInstanceSyncTask().sync(), syveVioSyncTask().sync())),
                AppBase.instance.applicationComponent.activityDefinitionSyncTask().sync());
    }

    public Single<? extends Number> toBackgroundSync() {
        return inTurn(planDefinitionSyncTask().sync(), inTurn(planInstanceSyncTask().sync(), sendSyveVioSyncTask().sync()));
    }

    /** The signed-in user's record fetched again and kept (e.g. Pro after a purchase) with the club's features; 1 when kept. */
    public Single<? extends Number> userSync() {
        ApplicationComponent component = AppBase.instance.applicationComponent;
        return component.provideAccessRequester()
                .getUserCurrentWithBasicAuth(AppBase.prefs.getString("profile.email", null), AppBase.prefs.getString("profile.password", null), null)
                .map(response -> {
                    if (!response.isSuccessful() || response.user == null) {
                        return 0;
                    }
                    component.sessionHandler.storeUser(response.user);
                    component.sessionHandler.storeClubFeatures();
                    return 1;
                });
    }

    /** The profile values changed on this device are sent first, then the user's record is fetched again. */
    public Single<? extends Number> settingsSync() {
        return inTurn(profileSync(), userSync());
    }

    /**
     * Sends the profile values that the user changed on this device (gender, birthday, height, weight with
     * their units) once the profile was saved (UserDetails.save), so the server keeps its other values; 1 when
     * sent. A failed call leaves them to the next sync.
     */
    public Single<? extends Number> profileSync() {
        if (!new UserDetails().needsSync()) {
            return Single.just(0);
        }
        UserDetails user = AppBase.instance.applicationComponent.userDetails;
        java.util.Set<String> changed = user.getChangedProfileValues();
        String body;
        try {
            JSONObject values = new JSONObject();
            if (changed.contains("gender")) {
                values.put("gender", AppBase.prefs.getString("profile.gender", null));
            }
            if (changed.contains("birthday")) {
                values.put("birthday", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(user.getBirthday().toCalendar().getTime()));
            }
            if (changed.contains("length")) {
                values.put("length", user.getHeight().getValue()).put("length_unit", user.getHeight().getUnit().name());
            }
            if (changed.contains("weight")) {
                values.put("weight", (double) user.getWeight().value).put("weight_unit", user.getWeight().unit.name());
            }
            body = values.toString();
        } catch (JSONException e) {
            return Single.just(0);
        }
        ApiRequester requester = new ApiRequester();
        requester.mApiClient = new ApiClient();
        return requester.executeApiRequest(new ApiRequest() {
            @Override
            public String getPath() {
                return "user/current";
            }

            @Override
            public String getMethod() {
                return "PUT";
            }

            @Override
            public String getBody() {
                return body;
            }
        }).map(response -> {
            AppBase.prefs.sharedPreferences.edit().putBoolean("profile.needs_sync", false).remove("profile.changed").apply();
            return 1;
        }).onErrorReturn(error -> 0);
    }

    public Single<? extends Number> iabPaymentSync() {
        return userSync();
    }

    /** The upload of the heart-rate sessions not sent yet. */
    public HeartRateSyncTask heartRateSyncTask() {
        HeartRateApi api = new HeartRateApi();
        api.mApiClient = new ApiClient();
        UnsyncedHeartRateUploader uploader = new UnsyncedHeartRateUploader();
        uploader.selector = new HeartRateSelector();
        uploader.api = api;
        uploader.repository = new HeartRateRepository();
        HeartRateSyncTask task = new HeartRateSyncTask();
        task.heartRateUploader = uploader;
        return task;
    }

    /**
     * The user's activities as the server keeps them (GET activity?user_id=, the stand-in's route: the
     * first commit names none), read by ActivityResponseParser and ActivityMapper.fromJsonModel: one
     * known here by its remote id takes the server's values (its local plan links stay) unless it was
     * changed on the device (synced = 0), another is
     * inserted, and each keeps its ids where the heart-rate upload reads them; one not linked to a
     * local plan instance is linked to that of its plan's remote id (plan_inst_id). The first commit has no
     * upload of a new activity. A failed call changes nothing.
     */
    public Single<? extends Number> activityDownload() {
        ActivityMapper mapper = AppBase.instance.applicationComponent.getActivityRepository().activityMapper;
        ApiRequester requester = new ApiRequester();
        requester.mApiClient = new ApiClient();
        int userId = AppBase.prefs.getUserId();
        return requester.executeApiRequest(new ApiRequest() {
            @Override
            public String getPath() {
                return "activity?user_id=" + userId;
            }
        }).map(new ParseFunc<ActivityJsonModel>(new ActivityResponseParser())).map(models -> {
            SQLiteDatabase db = DataComponent.getCurrent().database();
            for (ActivityJsonModel model : models) {
                Activity2 activity = mapper.fromJsonModel(model);
                String[] remoteId = {String.valueOf(activity.activityInstanceId)};
                ContentValues values = mapper.toContentValues(activity);
                for (String local : new String[]{ActivityColumns.Companion.getGUID(), ActivityColumns.Companion.getPLAN_TYPE_INSTANCE_ID(), ActivityColumns.Companion.getPLAN_TYPE_ID()}) {
                    values.remove(local);
                }
                if (db.update(ActivityColumns.TABLE, values, "activity_instance_id = ? AND synced IS NOT 0", remoteId) == 0
                        && DatabaseUtils.queryNumEntries(db, ActivityColumns.TABLE, "activity_instance_id = ?", remoteId) == 0) {
                    new InsertRecordOperation(Collections.singletonList(activity)).execute().toBlocking().value();
                }
                db.execSQL("UPDATE activity SET local_id = _id, remote_id = activity_instance_id, plan_type_instance_id = IFNULL(NULLIF(plan_type_instance_id, 0),"
                        + " (SELECT _id FROM plan_instance WHERE plan_inst_id = activity.program_specific_plan_instance_id)) WHERE activity_instance_id = ?", remoteId);
            }
            return models.size();
        }).onErrorReturn(error -> 0);
    }

    /** The activities' download, then the upload of the heart-rate sessions measured on them. */
    public Single<? extends Number> activitySync() {
        return inTurn(activityDownload(), heartRateSyncTask().sync());
    }

    public Single<? extends Number> syvevioSync() {
        return syveVioSyncTask().sync();
    }

    public Single<? extends Number> achievementSync() {
        return Single.just(0);
    }

    public Single<? extends Number> notificationSync() {
        return Single.just(0);
    }

    /** Sends the coach's changes to the selected client (and the other clients changed here), then the changed notes; the number sent. */
    public Single<? extends Number> selectedCoachClientSync() {
        app.coach.data.CoachClientSyncTask task = new app.coach.data.CoachClientSyncTask();
        task.mApiClient = new ApiClient();
        return task.sync().flatMap(clients -> task.syncNotes().map(notes -> clients + notes));
    }

    /** The groups the user joined, stored on the device (up to 100 of the first page). */
    public Single<? extends Number> joinedGroupSync() {
        app.android.common.structure.domain.api.group.requester.GroupRequester requester = new app.android.common.structure.domain.api.group.requester.GroupRequester();
        requester.mApiClient = new ApiClient();
        return requester.search(null, 1, 100).map(new app.group.cache.StoreJoinedGroups());
    }

    public Single<? extends Number> foodDefinitionSync() {
        return Single.just(0);
    }

    /** Sends the changes made here, then downloads the coach's clients. */
    public Single<? extends Number> coachClientsSync() {
        app.coach.data.CoachClientSyncTask task = new app.coach.data.CoachClientSyncTask();
        task.mApiClient = new ApiClient();
        return inTurn(selectedCoachClientSync(), task.download());
    }

    public Single<? extends Number> clubSync() {
        return Single.just(0);
    }
}
