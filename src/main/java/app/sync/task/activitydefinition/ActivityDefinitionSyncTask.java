/*
 * Builds a lazy Single that downloads activity definitions in three parts and reports to one
 * subscriber. sync() only logs and wraps ActivityDefinitionSyncAction. On subscription, the action
 * zips the general, user and club downloaders and subscribes on an io thread. The single combined
 * outcome goes to a SubscriptionTask, or the first error goes to an ObservableSubscriber.
 */
package app.sync.task.activitydefinition;

import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.task.SyncTask;

import rx.functions.Action3;
import rx.functions.Actions;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

import core.common.data.util.log.Log2;

/**
 * Syncs activity definitions by running the general, the user-specific and the club downloader. Nothing
 * starts until the returned Single is subscribed.
 */
public class ActivityDefinitionSyncTask
        extends SyncTask {
    public ActivityDefinitionDownloader downloader;
    public UserActivityDefinitionDownloader userDownloader;
    public ClubActivityDefinitionDownloader clubDownloader;

    public Single<Number> sync() {
        // Logged when sync() is called, even if the returned Single is never subscribed.
        Log2.info("Run activity definition sync task");
        ActivityDefinitionSyncTask.ActivityDefinitionSyncAction sync = new ActivityDefinitionSyncTask.ActivityDefinitionSyncAction();

        return Single.create(sync);
    }

    public final class ActivityDefinitionSyncAction
            implements Single.OnSubscribe {
        public final void call(Object o) {
            SingleSubscriber subscriber = (SingleSubscriber) o;
            SubscriptionTask task = new SubscriptionTask(subscriber, "activity definition sync task finished");
            ObservableSubscriber result = new ObservableSubscriber(subscriber);
            // The downloader fields are read here, at subscription time, so the values present
            // when the Single is subscribed are the ones used, not those present when sync() ran.
            ActivityDefinitionDownloader activityDefinitionDownloader = downloader;
            Single downloaderSingle = Single.create(activityDefinitionDownloader);
            UserActivityDefinitionDownloader userActivityDefinitionDownloader = userDownloader;
            // The three downloads run together; the zip function only waits for all to finish
            Single.zip(downloaderSingle, Single.create(userActivityDefinitionDownloader), Single.create(clubDownloader),
                    Actions.toFunc((Action3) Actions.empty())).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(task, result);
        }
    }


}
