package app.activity.strength.presenter;

import app.main.common.structure.bus.RxBus;
import app.exercise.loader.ExerciseViewModel;
import n2.r;

/**
 * All subjects are static, so every ActivityInfoBus instance publishes to and subscribes on the
 * same activityInfoSubject.
 */
public class ActivityInfoBus extends RxBus {
  public static final n2.z.a<ExerciseViewModel> activityInfoSubject = n2.z.a.a();
  public static final n2.z.a<ExerciseViewModel> activityInfoChanges;

  static {
    n2.z.a.a();
    activityInfoChanges = n2.z.a.a();
  }

  public void publishActivityInfo(ExerciseViewModel activityInfo) {
    activityInfoSubject.g.a(activityInfo);
  }

  public r subscribeActivityInfo(n2.t.b<ExerciseViewModel> onActivityInfoChanged) {
    return subscribe(activityInfoSubject, onActivityInfoChanged);
  }
}
