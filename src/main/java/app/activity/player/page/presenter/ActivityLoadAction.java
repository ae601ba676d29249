/*
 * Loads the activity for the next item of a playlist pair. The pair holds the current item first
 * and the next item second. The load uses the next item's activity local id and its definition id
 * through the presenter's model. On success, a RestPeriodAction built from the same pair receives
 * the loaded activity. The subscription goes into the presenter's subscriptions.
 */
package app.activity.player.page.presenter;

import android.util.Pair;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.ui.view.ViewExtensionsKt;
import app.fitness.features.workout.player.playlist.PlaylistItem;
import app.activity.player.page.model.ActivityPlayerPageModel;
import kotlin.jvm.internal.Intrinsics;
import rx.Single;
import rx.Subscription;
import rx.functions.Action1;

public final class ActivityLoadAction<T> implements Action1 {
    public final ActivityPlayerPagePresenter presenter;

    @Override
    public void call(Object o) {
        // RestPeriodAction reads both halves of this pair, so it must hold two PlaylistItem
        // values.
        Pair pair = (Pair) o;
        RestPeriodAction restPeriodAction = new RestPeriodAction<>(this, pair);
        ActivityInfo activityInfo = ((PlaylistItem) pair.second).activityInfo;
        Long activityLocalId = activityInfo.activity.localId;
        long activityDefinitionRemoteId = activityInfo.definition.id;
        ActivityPlayerPageModel model = presenter.getModel();
        // A null local id fails this check with an exception, before the model is asked to load
        // anything.
        Intrinsics.checkExpressionValueIsNotNull(activityLocalId, "activityLocalId");
        Single single = model.loadActivity(activityLocalId, activityDefinitionRemoteId);
        Intrinsics.checkExpressionValueIsNotNull(single, "model\n                  \u2026tivityDefinitionRemoteId)");
        Subscription subscription = ViewExtensionsKt.subscribeOnSuccess(single, restPeriodAction);
        // Keeping the subscription in the presenter's composite lets it be unsubscribed together
        // with the presenter's others.
        presenter.subscriptions.add(subscription);
    }

    public ActivityLoadAction(ActivityPlayerPagePresenter presenter) {
        this.presenter = presenter;
    }
}
