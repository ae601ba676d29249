/*
 * A pass-through mapping step that records every activity flowing through a stream in the
 * presenter's lastAddedActivities list and returns the activity unchanged.
 */
package app.diary.day.presenter;

import app.activity.mapper.Activity2;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

public final class ActivityCollector implements Func1<Activity2, Activity2> {
  public final ActivityDiaryDayPresenter presenter;

  public ActivityCollector(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override public Activity2 call(Activity2 activity) {
    // A null activity throws here, before anything is recorded.
    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
    presenter.lastAddedActivities.add(activity);
    return activity;
  }
}
