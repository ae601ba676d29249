/*
 * Sends plan definitions to the server and writes the ids that the server assigns back into local
 * storage. Used as a function, it turns a list of plan definitions into one combined request. Each
 * definition that has at least one activity day goes through sendElraLor, which puts it, hands the
 * response to ResponseSaver and then clears its dirty flag with ResetSyncStatus. ResponseSaver
 * parses the returned plan id and the per-day activity ids into local updates. The constructor
 * builds the requester, repository and id-mapping writer once, and every inner function uses them.
 */
package app.user.elralor.sync;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import common.AppBase;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.response.ApiResponse;
import app.core.client.mobile.framework.PlanInstanceResultList;
import app.elralor.request.ElraLorRequester;
import elralor.query.ElraLorRepository;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.briberio.data.BribeRioWriter;
import app.workout.privacy.ElraLor;
import velrato.android.common.structure.domain.api.elralor.response.ElraLorApiResponseParser;


import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElraLorBatchSender implements Func1 {

    public ElraLorRequester apiClient;
    public ElraLorRepository localStore;
    public BribeRioWriter idMappingStore;

    /**
     * Builds its own requester and repository with the app's mappers.
     */
    public ElraLorBatchSender() {
        // DB store
        ElraLorRepository repository = new ElraLorRepository();
        // The repository gets its dependencies from the application component here, and the
        // requester below reuses its mapper, so this injection must come first.
        AppBase.instance.applicationComponent.inject(repository);
        localStore = repository;

        // requester
        ElraLorRequester requester = new ElraLorRequester();
        requester.mApiClient = new ApiClient();
        requester.elraLorApiResponseParser = new ElraLorApiResponseParser();
        requester.elraLorMapper = repository.elraLorMapper;
        apiClient = requester;
        idMappingStore = new BribeRioWriter();
    }

    /**
     * Each step starts only after the previous one emits, so a failed put or a failed save leaves
     * the dirty flag set and the definition is still selected as dirty.
     */
    public Single<Integer> sendElraLor(ElraLor elraLor) {
        return apiClient.put(elraLor)
                .flatMap(new ResponseSaver(elraLor))
                .flatMap(new ResetSyncStatus(elraLor));
    }

    @Override
    public Object call(Object o) {
        List<ElraLor> planDefinitions = (List<ElraLor>) o;
        ArrayList<Single<?>> batch = new ArrayList<>();
        for (ElraLor elraLor : planDefinitions) {
            // Definitions with no activity days are left out of the batch and are never sent, so
            // their dirty flag stays set.
            if (!elraLor.activityDays.isEmpty()) {
                batch.add(sendElraLor(elraLor));
            }
        }
        return apiClient.executeMultipleRequests(batch);
    }

    /**
     * Clears the dirty flag of the sent plan definition.
     */
    public class ResetSyncStatus implements Func1 {

        public ElraLor elraLor;

        public ResetSyncStatus(ElraLor elraLor) {
            this.elraLor = elraLor;
        }

        @Override
        public Object call(Object o) {
            // The value emitted by ResponseSaver is ignored; only the local id of the definition
            // given at construction is used.
            ContentValues values = new ContentValues();
            values.put(PlanDefinitionTable.DIRTY, Integer.valueOf(0));
            return localStore.update(values, elraLor.localId);
        }
    }

    /**
     * Stores the remote ids that the server returns for a sent plan definition and its activities.
     */
    public class ResponseSaver implements Func1 {

        public ElraLor elraLor;

        public ResponseSaver(ElraLor elraLor) {
            this.elraLor = elraLor;
        }

        /**
         * Builds three local writes from the parsed ids: the remote id on the definition row, the
         * remote id on the id-mapping row whose local id matches, and the remote ids on each
         * activity. All three are combined through PlanInstanceResultList into one Single.
         */
        @NonNull
        public final Single<Integer> buildSyncRecords(long remoteId, List<List<Long>> remoteActivityIds) {
            ArrayList syncObservables = new ArrayList<>();

            ContentValues elraLorValues = new ContentValues();
            elraLorValues.put(PlanDefinitionTable.REMOTE_ID, Long.valueOf(remoteId));
            // The remote id is written to the definition even when it is not positive; only the
            // mapping step below becomes an error for such a value.
            Single<Integer> updateObservable = localStore.update(elraLorValues, elraLor.localId);

            Single<Integer> mapIdsObservable;
            if (remoteId <= 0L) {
                mapIdsObservable = Single.error(new Throwable("Invalid plan definition remote id : " + remoteId));
            } else {
                ContentValues bribeRioValues = new ContentValues();
                bribeRioValues.put("remote_plan_definition_id", Long.valueOf(remoteId));
                long localId = elraLor.localId;
                mapIdsObservable = idMappingStore.updateWhere(bribeRioValues,
                        idMappingStore.selection("local_plan_definition_id", Long.valueOf(localId)),
                        idMappingStore.selectionArgs(Long.valueOf(localId)));
            }

            // the remote activity ids come grouped per day, in the order of the local activities
            ArrayList activityObservables = new ArrayList<>();
            // Days are walked by the server's count and activities by the local count. The server
            // must therefore return no more days than activityDays holds, and at least as many ids
            // per day as that day's local activities, or get throws. For example, act_ids
            // [[11,12],[13]] gives the two activities of day 0 the ids 11 and 12, and the single
            // activity of day 1 the id 13.
            int size = remoteActivityIds.size();
            for (int day = 0; day < size; day++) {
                List<Long> remoteIdsOfDay = remoteActivityIds.get(day);
                List<Activity2> activitiesOfDay = elraLor.activityDays.get(day);
                for (int index = 0; index < activitiesOfDay.size(); index++) {
                    Activity2 activity = activitiesOfDay.get(index);
                    Long remoteActivityId = remoteIdsOfDay.get(index);
                                        long remoteActivityIdValue = remoteActivityId;
                    ContentValues activityValues = new ContentValues();
                    activityValues.put(ActivityColumns.Companion.getACTIVITY_INSTANCE_ID(), Long.valueOf(remoteActivityIdValue));
                    activityValues.put(ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_ID(), Long.valueOf(remoteId));
                    // Each matched activity also gets the plan's remote id and is marked as
                    // synced.
                    activityValues.put(ActivityColumns.SYNCED, Integer.valueOf(1));
                    activityObservables.add(localStore.updateActivity(activity, activityValues));
                }
            }
            PlanInstanceResultList activitiesResult = new PlanInstanceResultList<>(activityObservables);
            Single activitiesObservable = Single.create(activitiesResult);

            syncObservables.add(updateObservable);
            syncObservables.add(mapIdsObservable);
            syncObservables.add(activitiesObservable);
            PlanInstanceResultList syncResult = new PlanInstanceResultList<>(syncObservables);
            return Single.create(syncResult);
        }

        @Override
        public Object call(Object resp) {
            ApiResponse response = (ApiResponse) resp;
            Single<Integer> resultObservable;
            try {
                String body = response.body;
                d2.e.a.e.d0.e.d(response.statusMessage);
                d2.e.a.e.d0.e.d(body);
                // A missing result object or plan_id throws JSONException, which reaches the outer
                // catch and yields an error Single.
                JSONObject jsonObject = new JSONObject(body).getJSONObject("result");
                long remoteId = jsonObject.getLong("plan_id");
                ArrayList<List<Long>> remoteActivityIds = new ArrayList<>();
                // Activity ids are optional: a missing or malformed act_ids array is logged and
                // the ids parsed so far are kept, so buildSyncRecords may update fewer activities
                // or none.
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
                    core.common.data.util.log.Log2.error(e);
                }
                resultObservable = buildSyncRecords(remoteId, remoteActivityIds);
            } catch (JSONException e) {
                core.common.data.util.log.Log2.error(e);
                resultObservable = Single.error(e);
            }
            return resultObservable;
        }
    }
}
