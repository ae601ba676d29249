/*
 * Saves an activity by passing its activity part to the data mapper's updateActivity. The
 * resulting Single is returned through runOnBackgroundReturnOnMain.
 */
package workout.totals;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.exercise.loader.ExerciseLoader;
import app.db.activity.BribeRioContext;
import app.ui.view.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Single;

public final class ActivityStore {
    public ExerciseLoader activityInfoRepository;
    public BribeRioContext activityDataMapper;
    /**
     * Read by ActivityInfoZipper to report how long the combined queries took.
     */
    public long queryStartTime;

    public final Single<Integer> saveActivity(ActivityInfo activityInfo) {
        // A null activity throws at once rather than producing a Single.
        if (activityInfo == null) {
            Intrinsics.checkParameterIsNotNull(null, "activityInfo");
            throw null;
        }
        BribeRioContext activityDataMapper = this.activityDataMapper;
        if (activityDataMapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDataMapper");
            throw null;
        }
        // Only the activity part is passed on; the definition is not saved here.
        Single<Integer> single = activityDataMapper.updateActivity(activityInfo.activity);
        Intrinsics.checkExpressionValueIsNotNull(single, "activityDataMapper.updat\u2026Id(activityInfo.activity)");
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(single);
    }
}
