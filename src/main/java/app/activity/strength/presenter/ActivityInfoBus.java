/*
 * Holds two static publish subjects of exercise view models, so every bus instance shares them.
 */
package app.activity.strength.presenter;

import app.common.data.RxBus;
import app.exercise.loader.ExerciseViewModel;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ActivityInfoBus extends RxBus {
  public static final PublishSubject<ExerciseViewModel> activityInfoSubject = PublishSubject.create();
  /**
   * A separate subject from activityInfoSubject; publishActivityInfo never emits here, and
   * openSetEditor sends null here.
   */
  public static final PublishSubject<ExerciseViewModel> activityInfoChanges;

  static {
    PublishSubject.create();
    activityInfoChanges = PublishSubject.create();
  }

  /**
   * Emits only on activityInfoSubject, which subscribeActivityInfo listens to.
   */
  public void publishActivityInfo(ExerciseViewModel activityInfo) {
    activityInfoSubject.onNext(activityInfo);
  }

  public Subscription subscribeActivityInfo(Action1<ExerciseViewModel> onActivityInfoChanged) {
    return subscribe(activityInfoSubject, onActivityInfoChanged);
  }
}
