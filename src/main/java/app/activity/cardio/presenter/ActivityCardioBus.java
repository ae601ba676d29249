package app.activity.cardio.presenter;

import app.core.RxBus;
import app.exercise.loader.ExerciseViewModel;

import n2.r;

/**
 * Event bus of the cardio activity view.
 */
public class ActivityCardioBus extends RxBus {

    /**
     * This is static, so every bus instance publishes to and subscribes on the same subject.
     */
    public static final n2.z.a<ExerciseViewModel> activityInfoSubject = n2.z.a.a();

    public void publishActivityInfo(ExerciseViewModel exerciseViewModel) {
        activityInfoSubject.g.a(exerciseViewModel);
    }

    /**
     * The returned subscription must be kept and unsubscribed by the caller to stop receiving
     * updates.
     */
    public r subscribeActivityInfo(n2.t.b<ExerciseViewModel> activityInfo) {
        return subscribe(activityInfoSubject, activityInfo);
    }

    public static final n2.z.a<Void> voidSubject;

    static {
        // the subject created here is not kept
        n2.z.a.a();
        voidSubject = n2.z.a.a();
    }
}
