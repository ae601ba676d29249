/*
 * Turns plan instance operations into requests of one generic request type and hands them to the
 * base class's executeApiRequest, which gives each answer as a Single. The download builds its
 * sync_from from the time stored for SyncType.PLAN_INSTANCE, which PlanInstanceRequestTask writes
 * at the end of a download step. It then parses the answer's result array into models through the
 * shared mapper, and uploads serialize the model through that same mapper.
 */
package app.core.client.mobile.planner.remote.api.plans;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.domain.sync.SyncType;
import app.api.request.ApiRequest;
import app.briberio.model.BribeRioMapper;
import app.core.client.mobile.framework.PlanInstanceResultList;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.userprofile.mapper.LastSyncStore;
import rx.Single;

/**
 * The plan instance API: download what changed since the last plan instance sync, create, update
 * and delete.
 */
public class PlanInstanceRequester extends ApiRequester {

    /**
     * Used both ways: fromJson for downloaded items and toJson for upload bodies.
     */
    public BribeRioMapper mapper = new BribeRioMapper();

    /** One request of the plan instance API. */
    public static final class PlanInstanceRequest extends ApiRequest {
        /**
         * Fixed at construction; the getters hand these values out unchanged, and body is null for
         * GET and DELETE.
         */
        private final String method;
        private final String path;
        private final String body;

        public PlanInstanceRequest(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getBody() {
            return body;
        }
    }

    public Single<List<PlanInstance>> get() {
        // Seconds, not millis: a stored time of 1,700,000 s becomes sync_from=1700000 in the
        // query.
        long syncFrom = LastSyncStore.getLastSync(SyncType.PLAN_INSTANCE).getSeconds();
        return executeApiRequest(new PlanInstanceRequest("GET", "plan/instance?sync_from=" + syncFrom, null))
                .map(response -> {
                    try {
                        // The body must be an object with a result array; a missing key or
                        // malformed text throws JSONException, rethrown unchecked so the returned
                        // Single fails with it. An empty array gives an empty list, and items keep
                        // the server's order.
                        JSONArray result = new JSONObject(response.body).getJSONArray("result");
                        List<PlanInstance> instances = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            instances.add(mapper.fromJson(result.getJSONObject(i)));
                        }
                        return instances;
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
    }

    public Single<ApiResponse> put(PlanInstance plan) {
        return executeApiRequest(new PlanInstanceRequest("PUT", "plan/instance", json(plan)));
    }

    /**
     * Needs plan.remoteId, since it is put into the path as text.
     */
    public Single<ApiResponse> update(PlanInstance plan) {
        return executeApiRequest(new PlanInstanceRequest("POST", "plan/instance/" + plan.remoteId, json(plan)));
    }

    public Single<ApiResponse> delete(PlanInstance plan) {
        return executeApiRequest(new PlanInstanceRequest("DELETE", "plan/instance/" + plan.remoteId, null));
    }

    /** Runs the requests together; gives the sum of their counts. */
    public Single<Number> executeMultipleRequests(List<Single<Integer>> requests) {
        return Single.create(new PlanInstanceResultList<>(requests)).map(count -> (Number) count);
    }

    /**
     * Runs when put or update is called, not on subscribe, so a serializing failure is thrown by
     * that call as IllegalStateException rather than through the Single.
     */
    private String json(PlanInstance plan) {
        try {
            return mapper.toJson(plan).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
