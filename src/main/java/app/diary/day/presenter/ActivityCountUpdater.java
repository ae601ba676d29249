/*
 * Reacts to an upload result. When it is true, removes from the view the row whose position equals
 * the current size of lastAddedActivities. When it is false, nothing happens.
 */
package app.diary.day.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityCountUpdater extends Lambda<Unit> implements Function1<Boolean, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public ActivityCountUpdater(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override public Unit invoke(Boolean isUploaded) {
    if (isUploaded) {
      ActivityDiaryDayPresenter activityDiaryDayPresenter = presenter;

      // The index is the list's size, so with three collected activities the row at position 3
      // (the fourth row) is removed. This relies on lastAddedActivities having been filled first.
      int indexOfActivityUpdatedInProgress = activityDiaryDayPresenter.lastAddedActivities.size();
      ActivityDiaryDayPresenter.View2 view = activityDiaryDayPresenter.view;
      // An unset view throws instead of being skipped.
      if (view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
      }
      view.removeItemAt(indexOfActivityUpdatedInProgress);
    }
    return Unit.INSTANCE;
  }
}
