package velrato.android.features.habits.domain.api.habitweek;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.api.request.ApiRequest;
import rx.Single;
import velrato.android.common.structure.domain.api.habit.jsonmodel.HabitJsonModel;
import velrato.android.common.structure.domain.api.habit.response.HabitListGetResponse;

/**
 * The habit API: the user's habits (GET habit), read with the habit Moshi adapters.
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
}
