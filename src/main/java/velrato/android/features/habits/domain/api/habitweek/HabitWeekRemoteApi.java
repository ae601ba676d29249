package velrato.android.features.habits.domain.api.habitweek;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.api.request.ApiRequest;
import rx.Single;
import velrato.android.common.structure.domain.api.habit.jsonmodel.HabitJsonModel;
import velrato.android.common.structure.domain.api.habit.requestbody.HabitPutRequestBody;
import velrato.android.common.structure.domain.api.habit.requestbody.HabitRequestBody;
import velrato.android.common.structure.domain.api.habit.response.HabitListGetResponse;
import velrato.android.common.structure.domain.api.habit.response.HabitPostResponse;

/**
 * The habit API: the user's habits (GET habit), a new one (POST habit) and a change of one
 * (PUT habit/{guid}), read and written with the habit Moshi adapters.
 */
public class HabitWeekRemoteApi extends ApiRequester {

    private final Moshi moshi = new Moshi.Builder().build();

    /** The GET of the user's habits. */
    public static final class HabitListRequest extends ApiRequest {
        @Override
        public String getPath() {
            return "habit";
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public String getBody() {
            return null;
        }
    }

    /** A habit API call with a JSON body. */
    public static final class HabitBodyRequest extends ApiRequest {
        private final String method;
        private final String path;
        private final String body;

        public HabitBodyRequest(String method, String path, String body) {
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

    public HabitWeekRemoteApi() {
        mApiClient = new ApiClient();
    }

    public Single<List<HabitJsonModel>> getHabits() {
        return executeApiRequest(new HabitListRequest()).map(response -> {
            try {
                return moshi.adapter(HabitListGetResponse.class).fromJson(response.body).getData();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Stores a new habit; gives its guid. */
    public Single<String> createHabit(HabitRequestBody body) {
        return executeApiRequest(new HabitBodyRequest("POST", "habit", moshi.adapter(HabitRequestBody.class).toJson(body))).map(response -> {
            try {
                return moshi.adapter(HabitPostResponse.class).fromJson(response.body).getData().getGuid();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Changes the habit of that guid; gives whether the API took it. */
    public Single<Boolean> changeHabit(String guid, HabitPutRequestBody body) {
        return executeApiRequest(new HabitBodyRequest("PUT", "habit/" + guid, moshi.adapter(HabitPutRequestBody.class).toJson(body)))
                .map(response -> response.isSuccessful());
    }
}
