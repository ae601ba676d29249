/*
 * Last step of the graph query: given the session found in the database, or null, it returns a
 * Single of graph entries. A stored session's samples are converted directly, with no storage or
 * network work. With no stored session, the session is downloaded, through the coach client for
 * pro users or the session downloader for others, and then DraftActivityBuilder stores and
 * converts it.
 */
package app.heartrate.session.load;

import java.util.List;

import rx.Single;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

import app.heartrate.session.HeartRateRecord;
import app.heartrate.session.HeartRateSample;
import app.exercise.loader.ExerciseViewModel;

public class SessionSource implements Func1 {

    public final HeartRateMeasurementModel dataSource;
    public final ExerciseViewModel activityInfo;

    public SessionSource(HeartRateMeasurementModel dataSource, ExerciseViewModel draftActivity) {
        this.dataSource = dataSource;
        activityInfo = draftActivity;
    }

    @Override
    public Object call(Object heartRateDatabaseSession) {
        HeartRateRecord heartRateSession = (HeartRateRecord) heartRateDatabaseSession;

        Single graphEntries;
        if (heartRateSession != null) {
            // Session stored in the database
            d2.e.a.e.d0.e.b("Got heart rate session from db");

            List<HeartRateSample> samples = heartRateSession.heartRateSamples;

            graphEntries = ScalarSynchronousSingle.create(samples).map(dataSource.new GraphEntryConverter());
        } else {
            d2.e.a.e.d0.e.b("Got heart rate session from api");

            // Load session from API
            Long remoteId = activityInfo.exercise.activityInstanceId;

            // Pro users go through two steps: the coach client is fetched first, then
            // SessionLoader uses it to fetch the session.
            if (dataSource.activityDetailsStore.isPro()) {
                graphEntries = dataSource.heartRateApi.fetch().flatMap(new SessionLoader(this));
            } else {
                Single sessionSingle = dataSource.sessionDownloader.get(activityInfo);
                graphEntries = sessionSingle.flatMap(dataSource.new DraftActivityBuilder());
            }

        }

        return graphEntries;
    }
}
