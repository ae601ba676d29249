/*
 * Event bus for the cardio view. Activity info and a Void signal travel over static
 * PublishSubjects, so every bus instance shares them. Subscribers receive only the events
 * published after they subscribe.
 */
package app.activity.cardio.presenter;

import app.common.data.RxBus;
import app.exercise.loader.ExerciseViewModel;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Event bus of the cardio activity view.
 */
public class ActivityCardioBus extends RxBus {

    public static final PublishSubject<ExerciseViewModel> activityInfoSubject = PublishSubject.create();

    public void publishActivityInfo(ExerciseViewModel exerciseViewModel) {
        activityInfoSubject.onNext(exerciseViewModel);
    }

    public Subscription subscribeActivityInfo(Action1<ExerciseViewModel> activityInfo) {
        return subscribe(activityInfoSubject, activityInfo);
    }

    /**
     * A signal-only subject: ActivityCardioPresenter emits null on it right after it shows the
     * dialog it was given.
     */
    public static final PublishSubject<Void> voidSubject;

    static {
        // the subject created here is not kept
        PublishSubject.create();
        voidSubject = PublishSubject.create();
    }
}
