package app.android.fitness.structure.domain.coach.client.retrieval;

import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.domain.model.coach.client.CoachClient;
import rx.Single;

/**
 * Gives the coach client whose sessions are being looked at: the selected one.
 */
public class SessionApi {
    public CoachClientRepository repository = new CoachClientRepository();

    public Single<CoachClient> fetch() {
        return repository.findSelected();
    }
}
