/*
 * Moves coach clients and member notes between the local database and the server through
 * ApiRequester's executeApiRequest. download fetches the client list, inserts unknown member ids,
 * and overwrites stored clients that have no local changes. sync builds one upload per client from
 * repository.findUnsynced(), and syncNotes builds one per note row flagged needs_sync. Each zips
 * its uploads and adds up the 1s that markSynced or markNoteSynced return after clearing the flag
 * for a successful response.
 */
package app.coach.data;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.common.structure.injection.component.DataComponent;
import app.api.request.ApiRequest;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
import app.data.db.coaching.first.FirstCoachingTable;
import app.domain.model.coach.client.CoachClient;
import rx.Single;

/**
 * The selected-client sync's upload: sends each coach client changed here (needs_sync set) to the
 * server, PUT v0/coach/client/{member id}, and clears the flag of those the server took. Gives the
 * number of clients sent. The notes changed here go the same way (PUT v0/coach/client/{member id}/note,
 * keeping the note_id the server gives); the coach's clients sync downloads the clients (GET v0/coach/client).
 */
public class CoachClientSyncTask extends ApiRequester {

    public CoachClientRepository repository = new CoachClientRepository();

    /**
     * The client upload that sync builds: a PUT to coach/client/{memberId} with the given JSON as
     * its body.
     */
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

    /** Stores the server's clients: new ones are added, those not changed here take the server's values. */
    public Single<Integer> download() {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("GET", "coach/client", null)).map(response -> {
            if (!response.isSuccessful()) {
                return 0;
            }
            // jsonOf throws IllegalStateException for a body that is not a JSON object, which
            // fails the Single. optJSONArray gives null when "result" is missing or not an array,
            // and the loop and the return then treat that as no clients.
            JSONArray result = jsonOf(response).optJSONArray("result");
            CoachClientDataMapper mapper = new CoachClientDataMapper();
            for (int i = 0; result != null && i < result.length(); i++) {
                CoachClient client = fromJson(result.optJSONObject(i));
                List<CoachClient> stored = repository.findByMemberId(client.memberId);
                // Only the first stored client with this member id is considered. A stored client
                // whose needs_sync is set is left untouched, so sync can still upload its local
                // changes.
                if (stored.isEmpty()) {
                    mapper.insert(client);
                } else if (!stored.get(0).needsSync) {
                    client.localId = stored.get(0).localId;
                    // toBlocking().value() runs the update right here inside map, so all writes
                    // finish before the count is emitted.
                    mapper.updateByLocalId(client).toBlocking().value();
                }
            }
            // Counts clients received, not clients written: 5 entries with 2 skipped for local
            // changes still give 5.
            return result == null ? 0 : result.length();
        });
    }

    /** Sends the notes changed here (needs_sync set) and clears their flag; gives the number sent. */
    public Single<Integer> syncNotes() {
        // defer runs the query again on each subscription, so it picks up the notes flagged by
        // then.
        return Single.defer(() -> {
            List<Single<Integer>> uploads = new ArrayList<>();
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                    "SELECT _id, note_id, member_id, note_type, content, author_name, timestamp FROM member_note WHERE needs_sync = ?", new String[]{"1"})) {
                while (cursor.moveToNext()) {
                    // The cursor is closed by try-with-resources before any upload runs, so each
                    // upload captures its values, including localId, instead of the cursor.
                    long localId = cursor.getLong(0);
                    // member_id goes only into the path, as in coach/client/42/note. The other
                    // selected columns form the body.
                    String body = new JSONObject().put("note_id", cursor.getLong(1)).put("note_type", cursor.getString(3))
                            .put("content", cursor.getString(4)).put("author_name", cursor.getString(5)).put("timestamp", cursor.getLong(6)).toString();
                    uploads.add(executeApiRequest(new SyveVioProvider.SyveVioRequest("PUT", "coach/client/" + cursor.getLong(2) + "/note", body))
                            .map(response -> markNoteSynced(localId, response)));
                }
            }
            // zip emits once every upload has succeeded, and an error in any one fails the whole
            // sum. With no notes, 0 is emitted directly.
            return uploads.isEmpty() ? Single.just(0) : Single.zip(uploads, results -> {
                int sent = 0;
                for (Object result : results) {
                    sent += (Integer) result;
                }
                return sent;
            });
        });
    }

    private static JSONObject jsonOf(ApiResponse response) {
        try {
            return new JSONObject(response.body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int markNoteSynced(long localId, ApiResponse response) {
        if (!response.isSuccessful()) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("needs_sync", 0);
        // Stores the note_id from the response's result object, so the next upload of this note
        // carries the server's id.
        values.put("note_id", jsonOf(response).optJSONObject("result").optLong("note_id"));
        DataComponent.getCurrent().database().update("member_note", values, "_id = ?", new String[]{String.valueOf(localId)});
        return 1;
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
            // results holds the Integers from markSynced. For example, three clients with two
            // successful responses give 2.
            return Single.zip(uploads, results -> {
                int sent = 0;
                for (Object result : results) {
                    sent += (Integer) result;
                }
                return sent;
            });
        });
    }

    /**
     * A failed response leaves needs_sync set, so the client is sent again on the next sync and
     * download keeps skipping it.
     */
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

    /**
     * Reads the server's field names (firstname, country, bic) into the local fields. Absent texts
     * stay null and an absent member_id becomes 0. Gender, birthday, message and updatedAt are not
     * read.
     */
    static CoachClient fromJson(JSONObject json) {
        CoachClient client = new CoachClient();
        client.memberId = json.optLong("member_id");
        client.firstName = json.optString("firstname", null);
        client.lastName = json.optString("lastname", null);
        client.email = json.optString("email", null);
        client.phone = json.optString("phone", null);
        client.streetName = json.optString("street_name", null);
        client.streetExtra = json.optString("street_extra", null);
        client.zipcode = json.optString("zipcode", null);
        client.city = json.optString("city", null);
        client.countryCode = json.optString("country", null);
        client.accountNumber = json.optString("account_number", null);
        client.bicCode = json.optString("bic", null);
        client.accountHolder = json.optString("account_holder", null);
        client.holderPlace = json.optString("holder_place", null);
        return client;
    }

    /**
     * Uses the same field names as fromJson. JSONObject.put with a null value removes the key, so
     * null fields are left out of the body.
     */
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
