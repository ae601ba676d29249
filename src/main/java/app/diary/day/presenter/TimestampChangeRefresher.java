/*
 * Reloads the presenter's items when the emitted timestamp falls on a different day from the one
 * on display. An event for the displayed day does nothing.
 */
package app.diary.day.presenter;

import app.unit.Timestamp;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class TimestampChangeRefresher implements Action1<Timestamp> {
  public final ActivityDiaryDayPresenter presenter;

  public TimestampChangeRefresher(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public void call(Timestamp timestamp) {
    Timestamp day = ActivityDiaryDayPresenter.getView(presenter).getDisplayDay();
    // A null timestamp throws here, before the comparison.
    Intrinsics.checkExpressionValueIsNotNull(timestamp, "timestamp");
    if (day.isSameDayAs(timestamp)) {
      return;
    }
    presenter.loadItems();
  }
}
