/*
 * Downloads the user's own activity definitions when subscribed, in the same way as the general
 * download. It starts from the repository's getMine() and reports success through a
 * BribeRioRequestTask tagged SyncType.ACTIVITY_DEFINITION_MINE. Errors go to an
 * ObservableSubscriber that wraps the same subscriber.
 */
package app.sync.task.activitydefinition;

import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;

import rx.Single;
import rx.SingleSubscriber;

public class UserActivityDefinitionDownloader implements Single.OnSubscribe {
    public ActivityDefinitionRepository provider;
    public ActivityDefinitionApi api;

    @Override
    public void call(final Object o) {
        final SingleSubscriber subscriber = (SingleSubscriber)o;
        final BribeRioRequestTask userActivityDefinitions = new BribeRioRequestTask(subscriber, "user activity definitions downloaded", SyncType.ACTIVITY_DEFINITION_MINE);
        final ObservableSubscriber observer = new ObservableSubscriber(subscriber);
        provider.getMine().flatMap(api).subscribe(userActivityDefinitions, observer);
    }
}
