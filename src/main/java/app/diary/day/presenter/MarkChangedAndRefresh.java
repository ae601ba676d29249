/*
 * When a change event names the day on display, sets scrollToBottomAfterLoad and asks the
 * presenter to reload its items. Events for other days are ignored.
 */
package app.diary.day.presenter;

import app.unit.Timestamp;
import rx.functions.Action1;

public final class MarkChangedAndRefresh implements Action1<Timestamp> {
  public final ActivityDiaryDayPresenter presenter;

  public MarkChangedAndRefresh(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public void call(Timestamp day) {
    Timestamp displayDay = ActivityDiaryDayPresenter.getView(presenter).getDisplayDay();
    // A null day throws NullPointerException here.
    if (day.isSameDayAs(displayDay)) {
      presenter.scrollToBottomAfterLoad = true;
      presenter.loadItems();
    }
  }
}
