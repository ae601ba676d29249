/*
 * Maps a loaded activity into the info the detail screen shows, pairing the exercise with its
 * details. The last result stays in a shared field that the presenter also writes.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.detail.model;

import app.activity.mapper.Activity2;
import app.db.activity.BribeRioContext;
import app.exercise.loader.ExerciseLoader;
import app.exercise.loader.ExerciseViewModel;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.functions.Func1;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import common.AppBase;

/**
 * Loads the detail screen's activity and keeps it with its definition; saves its values.
 */
public class ActivityDetailInteractor {
    public ActivityRepository activityRepository;
    public BribeRioContext exerciseRepository;
    public ActivityInfo activityInfo;

    /** Joins the found activity with its definition and instructions. */
    public class ActivityInfoMapper implements Func1<Activity2, ActivityInfo> {
        @Override
        public ActivityInfo call(Activity2 activity) {
            // The loader comes from the application-wide component, so AppBase.instance must be
            // set up before this mapper runs.
            ExerciseLoader loader = AppBase.instance.applicationComponent.exerciseLoader();
            // toBlocking().value() holds the calling thread until the load emits, so this mapper
            // belongs on a background scheduler.
            ExerciseViewModel exercise = loader.new LoadExerciseFunction().call(activity).toBlocking().value();
            // The result is stored as well as returned, so the interactor holds the newest info
            // before any subscriber receives it.
            activityInfo = new ActivityInfo(exercise.exercise, exercise.exerciseDetails);
            return activityInfo;
        }
    }
}
