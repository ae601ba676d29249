/*
 * Downloads the general activity definitions when subscribed. The repository's get() result goes
 * through the API function with flatMap. Success is reported to a BribeRioRequestTask tagged
 * SyncType.ACTIVITY_DEFINITION, and errors to an ObservableSubscriber; both wrap the same
 * subscriber.
 */
package app.sync.task.activitydefinition;

import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;

import rx.Single;
import rx.SingleSubscriber;

public class ActivityDefinitionDownloader implements Single.OnSubscribe {
    public ActivityDefinitionRepository provider;
    public ActivityDefinitionApi api;

    @Override
    public void call(final Object o) {
        final SingleSubscriber subscriber = (SingleSubscriber)o;
        final BribeRioRequestTask activityDefinitions = new BribeRioRequestTask(subscriber, "activity definitions downloaded", SyncType.ACTIVITY_DEFINITION);
        final ObservableSubscriber observer = new ObservableSubscriber(subscriber);
        provider.get().flatMap(api).subscribe(activityDefinitions, observer);
    }
}
