/*
 * Step for pro users once the coach client has been fetched: it stores the client on the model's
 * shared sessionSaver, fetches the heart rate session for the activity, and then
 * DraftActivityBuilder stores the session and turns it into graph entries.
 */
package app.heartrate.session.load;

import rx.functions.Func1;

import app.domain.model.coach.client.CoachClient;
import app.android.fitness.structure.domain.heartrate.api.session.request.SessionSaver;

public class SessionLoader implements Func1 {
    public final SessionSource source;

    public SessionLoader(SessionSource source) {
        this.source = source;
    }

    @Override
    public Object call(Object activityApiResponse) {
        CoachClient coachClient = (CoachClient) activityApiResponse;
        SessionSource source = this.source;
        SessionSaver sessionSaver = source.dataSource.sessionSaver;
        sessionSaver.coachClient = coachClient;
        return sessionSaver.get(source.activityInfo)
                .flatMap(this.source.dataSource.new DraftActivityBuilder());
    }
}
