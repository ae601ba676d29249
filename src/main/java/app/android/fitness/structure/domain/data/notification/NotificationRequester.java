/*
 * Fetches the user's notifications from the API as an Rx Single and maps each element of the
 * response's "result" array to a Notification through the shared mapper. The request takes its
 * path from the nested request type, and the inherited executeApiRequest sends it through the
 * ApiClient that the constructor sets.
 */
package app.android.fitness.structure.domain.data.notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.fitness.structure.domain.model.notification.Notification;
import app.android.fitness.structure.domain.model.notification.NotificationMapper;
import app.api.request.ApiRequest2;
import app.android.common.structure.data.api.ApiClient;
import rx.Single;

/**
 * Asks the API for the user's notifications (GET notification: {"result":[notification...]}).
 */
public class NotificationRequester extends ApiRequester {
    public NotificationMapper mapper = new NotificationMapper();

    public NotificationRequester() {
        mApiClient = new ApiClient();
    }

    public Single<List<Notification>> getNotifications() {
        return executeApiRequest(new NotificationRequestGet()).map(apiResponse -> {
            try {
                // A body that is not JSON, or that has no "result" array, throws a JSONException;
                // the catch below rethrows it as an IllegalStateException so the Single fails.
                JSONArray result = new JSONObject(apiResponse.body).getJSONArray("result");
                List<Notification> notifications = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    // The array's order is kept, and an empty array gives an empty list.
                    notifications.add(mapper.fromJson(result.getJSONObject(i)));
                }
                return notifications;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static final class NotificationRequestGet extends ApiRequest2 {
        @Override
        public String getPath() {
            return "notification";
        }
    }
}
