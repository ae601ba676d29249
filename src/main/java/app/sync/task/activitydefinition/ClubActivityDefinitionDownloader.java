/*
 * Runs the club step of the activity definition sync when the Single is subscribed.
 * provider.getClub() supplies the club's definitions and api, used as the flatMap function,
 * processes them. The outcome goes to a BribeRioRequestTask made for ACTIVITY_DEFINITION_CLUB, and
 * errors go to an ObservableSubscriber wrapping the same subscriber.
 */
package app.sync.task.activitydefinition;

import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Fetches the club's activity definitions via getClub(). It reports under
 * SyncType.ACTIVITY_DEFINITION_CLUB, beside the general and the user's own downloads.
 */
public class ClubActivityDefinitionDownloader implements Single.OnSubscribe {
    /**
     * Both fields must be assigned before subscription, since call dereferences them at once;
     * nothing in this class sets them.
     */
    public ActivityDefinitionRepository provider;
    public ActivityDefinitionApi api;

    @Override
    public void call(final Object o) {
        final SingleSubscriber subscriber = (SingleSubscriber)o;
        final BribeRioRequestTask clubActivityDefinitions = new BribeRioRequestTask(subscriber, "club activity definitions downloaded", SyncType.ACTIVITY_DEFINITION_CLUB);
        provider.getClub().flatMap(api).subscribe(clubActivityDefinitions, new ObservableSubscriber(subscriber));
    }
}
