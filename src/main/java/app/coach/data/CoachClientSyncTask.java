package app.coach.data;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.common.structure.injection.component.DataComponent;
import app.api.request.ApiRequest;
import app.data.db.coaching.first.FirstCoachingTable;
import app.domain.model.coach.client.CoachClient;
import rx.Single;

/**
 * The selected-client sync's upload: sends each coach client changed here (needs_sync set) to the
 * server, PUT v0/coach/client/{member id}, and clears the flag of those the server took. Gives the
 * number of clients sent.
 */
public class CoachClientSyncTask extends ApiRequester {

    public CoachClientRepository repository = new CoachClientRepository();

    public static final class CoachClientPutRequest extends ApiRequest {
        private final long memberId;
        private final String body;

        public CoachClientPutRequest(long memberId, String body) {
            this.memberId = memberId;
            this.body = body;
        }

        @Override
        public String getPath() {
            return "coach/client/" + memberId;
        }

        @Override
        public String getMethod() {
            return "PUT";
        }

        @Override
        public String getBody() {
            return body;
        }
    }

    public Single<Integer> sync() {
        return Single.defer(() -> {
            List<Single<Integer>> uploads = new ArrayList<>();
            for (CoachClient client : repository.findUnsynced()) {
                uploads.add(executeApiRequest(new CoachClientPutRequest(client.memberId, toJson(client).toString()))
                        .map(response -> markSynced(client, response)));
            }
            if (uploads.isEmpty()) {
                return Single.just(0);
            }
            return Single.zip(uploads, results -> {
                int sent = 0;
                for (Object result : results) {
                    sent += (Integer) result;
                }
                return sent;
            });
        });
    }

    private static int markSynced(CoachClient client, ApiResponse response) {
        if (!response.isSuccessful()) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("needs_sync", 0);
        DataComponent.getCurrent().database().update(FirstCoachingTable.TABLE_NAME, values, "_id = ?",
                new String[]{String.valueOf(client.localId)});
        return 1;
    }

    static JSONObject toJson(CoachClient client) throws JSONException {
        return new JSONObject()
                .put("member_id", client.memberId)
                .put("firstname", client.firstName)
                .put("lastname", client.lastName)
                .put("email", client.email)
                .put("phone", client.phone)
                .put("street_name", client.streetName)
                .put("street_extra", client.streetExtra)
                .put("zipcode", client.zipcode)
                .put("city", client.city)
                .put("country", client.countryCode)
                .put("account_number", client.accountNumber)
                .put("bic", client.bicCode)
                .put("account_holder", client.accountHolder)
                .put("holder_place", client.holderPlace);
    }
}
