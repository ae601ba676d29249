/*
 * An Rx map step that marks an incoming ActivityModel as edited and refreshes its timestamp. It
 * then converts the model through the repository's activityDataMapper, passing both the model and
 * the activityMapper's own mapping of it.
 */
package app.activity.cardio.data;

import app.activity.mapper.ActivityModel;
import app.db.activity.BribeRioContext;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityCardioMapFunc<T, R> implements rx.functions.Func1 {
    public final ActivityRepository dependencies;

    public ActivityCardioMapFunc(ActivityRepository activityRepository) {
        this.dependencies = activityRepository;
    }

    @Override
    public final Object call(Object value) {
        ActivityModel cardioActivity = (ActivityModel) value;
        cardioActivity.isEdited = true;
        cardioActivity.updateTimestamp();
        BribeRioContext bribeRioContext = this.dependencies.activityDataMapper;
        if (bribeRioContext != null) {
            return bribeRioContext.map(cardioActivity, bribeRioContext.activityMapper.map(cardioActivity));
        }
        // When activityDataMapper was never set, this call throws Kotlin's uninitialized-property
        // exception, so the throw null that follows is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("activityDataMapper");
        throw null;
    }
}
