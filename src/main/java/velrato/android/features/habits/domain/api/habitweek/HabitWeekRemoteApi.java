package velrato.android.features.habits.domain.api.habitweek;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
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

    public HabitWeekRemoteApi() {
        mApiClient = new ApiClient();
    }

    public Single<List<HabitJsonModel>> getHabits() {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("GET", "habit", null)).map(response -> {
            try {
                return moshi.adapter(HabitListGetResponse.class).fromJson(response.body).getData();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Stores a new habit; gives its guid. */
    public Single<String> createHabit(HabitRequestBody body) {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("POST", "habit", moshi.adapter(HabitRequestBody.class).toJson(body))).map(response -> {
            try {
                return moshi.adapter(HabitPostResponse.class).fromJson(response.body).getData().getGuid();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Changes the habit of that guid; gives whether the API took it. */
    public Single<Boolean> changeHabit(String guid, HabitPutRequestBody body) {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("PUT", "habit/" + guid, moshi.adapter(HabitPutRequestBody.class).toJson(body)))
                .map(response -> response.isSuccessful());
    }
}
