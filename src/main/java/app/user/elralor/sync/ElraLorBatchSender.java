package app.user.elralor.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import velrato.android.common.structure.domain.sync.SyncService;

import app.client.common.structure.data.PlanInstanceResultList;
import app.android.common.structure.data.api.ApiClient;
import app.client.common.structure.data.api.request.ApiRequestHelper;
import app.android.common.structure.data.api.response.ApiResponse;
import app.client.common.structure.domain.api.plandefinition.parser.PlanDefinitionApiResponseParser;
import app.elralor.request.ElraLorRequester;
import app.client.common.structure.domain.api.plandefinition.requester.PlanDefinitionRequester_Factory;
import app.client.common.structure.domain.api.plandefinition.requester.PlanDefinitionRequester_MembersInjector;
import app.client.common.structure.domain.db.activity.ActivityDataMapper;
import app.client.common.structure.domain.db.activity.ActivityTable;
import elralor.query.ElraLorRepository;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.briberio.data.BribeRioWriter;
import app.client.common.structure.domain.model.activity.Activity;
import app.workout.privacy.ElraLor;
import app.client.common.structure.injection.component.SyncComponent;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.t.o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each plan definition of a list to the server with put and writes the ids the server
 * returns back into the local tables.
 */
public class ElraLorBatchSender implements o {

    public ElraLorRequester apiClient;
    public ElraLorRepository localStore;
    public BribeRioWriter idMappingStore;

    /**
     * Builds its own requester and repository from the sync component, so
     * SyncService.getSyncComponent must already return a SyncComponent when a sender is created.
     */
    public ElraLorBatchSender() {
        SyncComponent component = (SyncComponent) SyncService.getSyncComponent();

        // requester
        ElraLorRequester requester = PlanDefinitionRequester_Factory.newInstance();
        ApiClient client = new ApiClient();
        ResourceProvider resourceProvider = component.applicationComponent.resourceProvider();
        d2.e.a.e.d0.e.b(resourceProvider, "Cannot return null from a non-@Nullable component method");
        client.resourceProvider = resourceProvider;
        client.requestHelper = new ApiRequestHelper();
        requester.mApiClient = client;
        PlanDefinitionRequester_MembersInjector.injectElraLorApiResponseParser(requester, new PlanDefinitionApiResponseParser());
        PlanDefinitionRequester_MembersInjector.injectElraLorMapper(requester, component.elraLorMapper());
        apiClient = requester;

        // DB store
        ElraLorRepository repository = new ElraLorRepository();
        SQLiteDatabase database = component.applicationComponent.database();
        d2.e.a.e.d0.e.b(database, "Cannot return null from a non-@Nullable component method");
        repository.database = database;
        repository.elraLorMapper = component.elraLorMapper();
        component.activityMapper();
        ActivityDataMapper activityDataMapper = new ActivityDataMapper();
        activityDataMapper.activityMapper = component.activityMapper();
        component.bribeRioContext();
        component.bribeRioContext();
        repository.activityDataMapper = activityDataMapper;
        localStore = repository;
        idMappingStore = new BribeRioWriter();
    }

    /**
     * Per plan definition the chain is: put, store the returned remote ids, then clear the dirty
     * flag. Subclasses add further steps after these.
     */
    public j_2<Integer> sendElraLor(ElraLor elraLor) {
        return apiClient.put(elraLor)
                .a(new ResponseSaver(elraLor))
                .a(new ResetSyncStatus(elraLor));
    }

    @Override
    public Object call(Object o) {
        List<ElraLor> planDefinitions = (List<ElraLor>) o;
        ArrayList<j_2<Integer>> batch = new ArrayList<>();
        // Plan definitions with no activities are not sent and keep their dirty flag. An empty
        // list gives an empty batch.
        for (ElraLor elraLor : planDefinitions) {
            if (!elraLor.activities.isEmpty()) {
                batch.add(sendElraLor(elraLor));
            }
        }
        return apiClient.executeMultipleRequests(batch);
    }

    /**
     * Clears the dirty flag of the sent plan definition.
     */
    public class ResetSyncStatus implements o {

        public ElraLor elraLor;

        public ResetSyncStatus(ElraLor elraLor) {
            this.elraLor = elraLor;
        }

        @Override
        public Object call(Object o) {
            ContentValues values = new ContentValues();
            values.put(PlanDefinitionTable.DIRTY, Integer.valueOf(0));
            // Only the dirty flag is written here; the remote ids were already stored by
            // ResponseSaver.
            return localStore.update(values, elraLor.localId);
        }
    }

    /**
     * Stores the remote ids that the server returns for a sent plan definition and its activities.
     */
    public class ResponseSaver implements o {

        public ElraLor elraLor;

        public ResponseSaver(ElraLor elraLor) {
            this.elraLor = elraLor;
        }

        @NonNull
        public final j_2<Integer> buildSyncRecords(long remoteId, List<List<Long>> remoteActivityIds) {
            ArrayList syncObservables = new ArrayList<>();

            ContentValues elraLorValues = new ContentValues();
            elraLorValues.put(PlanDefinitionTable.REMOTE_ID, Long.valueOf(remoteId));
            j_2<Integer> updateObservable = localStore.update(elraLorValues, elraLor.localId);

            j_2<Integer> mapIdsObservable;
            // A remote id of zero or below still goes into the plan row, but the plan instances
            // are left alone and an error observable takes their place.
            if (remoteId <= 0L) {
                mapIdsObservable = j_2.a(new Throwable(d2.a.c.a.a.a("Invalid plan definition remote id : ", remoteId)));
            } else {
                ContentValues bribeRioValues = new ContentValues();
                bribeRioValues.put("remote_plan_definition_id", Long.valueOf(remoteId));
                long localId = elraLor.localId;
                // Plan instances that point to this plan by local id get the remote plan id.
                mapIdsObservable = idMappingStore.update(bribeRioValues,
                        idMappingStore.whereEquals("local_plan_definition_id", Long.valueOf(localId)),
                        idMappingStore.whereArgs(Long.valueOf(localId)));
            }

            // the remote activity ids come grouped per day, in the order of the local activities
            ArrayList activityObservables = new ArrayList<>();
            int size = remoteActivityIds.size();
            // Days and activities are paired by position. With act_ids [[11,12],[13]] and local
            // days [[a,b],[c]], a gets 11, b 12 and c 13. A day with more local activities than
            // remote ids throws IndexOutOfBoundsException; days the server did not return are left
            // unchanged.
            for (int day = 0; day < size; day++) {
                List<Long> remoteIdsOfDay = remoteActivityIds.get(day);
                List<Activity> activitiesOfDay = elraLor.activities.get(day);
                for (int index = 0; index < activitiesOfDay.size(); index++) {
                    Activity activity = activitiesOfDay.get(index);
                    Long remoteActivityId = remoteIdsOfDay.get(index);
                    ActivityDataMapper activityDataMapper = localStore.activityDataMapper;
                    long remoteActivityIdValue = remoteActivityId;
                    ContentValues activityValues = new ContentValues();
                    activityValues.put(ActivityTable.REMOTE_ID, Long.valueOf(remoteActivityIdValue));
                    activityValues.put(ActivityTable.REMOTE_PLAN_ID, Long.valueOf(remoteId));
                    // Each activity also gets the remote plan id, and its dirty flag is cleared.
                    activityValues.put(ActivityTable.DIRTY, Integer.valueOf(0));
                    activityObservables.add(activityDataMapper.update(activity, activityValues));
                }
            }
            PlanInstanceResultList activitiesResult = new PlanInstanceResultList<>(activityObservables);
            j_2 activitiesObservable = new j_2<>(activitiesResult);

            syncObservables.add(updateObservable);
            syncObservables.add(mapIdsObservable);
            syncObservables.add(activitiesObservable);
            PlanInstanceResultList syncResult = new PlanInstanceResultList<>(syncObservables);
            return new j_2<>(syncResult);
        }

        @Override
        public Object call(Object resp) {
            ApiResponse response = (ApiResponse) resp;
            j_2<Integer> resultObservable;
            try {
                String body = response.body;
                d2.e.a.e.d0.e.d(response.statusMessage);
                d2.e.a.e.d0.e.d(body);
                JSONObject jsonObject = new JSONObject(body).getJSONObject("result");
                long remoteId = jsonObject.getLong("plan_id");
                ArrayList<List<Long>> remoteActivityIds = new ArrayList<>();
                // A missing or malformed act_ids is only logged. The plan id is still saved, with
                // the days that were fully parsed before the error.
                try {
                    JSONArray jSONArray = jsonObject.getJSONArray("act_ids");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONArray jSONArray1 = jSONArray.getJSONArray(i);
                        ArrayList actIdsPerDay = new ArrayList();
                        for (int j = 0; j < jSONArray1.length(); j++) {
                            actIdsPerDay.add(Long.valueOf(jSONArray1.getLong(j)));
                        }
                        remoteActivityIds.add(actIdsPerDay);
                    }
                } catch (JSONException e) {
                    d2.e.a.e.d0.e.a(e);
                }
                resultObservable = buildSyncRecords(remoteId, remoteActivityIds);
            } catch (JSONException e) {
                d2.e.a.e.d0.e.a(e);
                resultObservable = localStore.delete(elraLor);
            }
            return resultObservable;
        }
    }
}
