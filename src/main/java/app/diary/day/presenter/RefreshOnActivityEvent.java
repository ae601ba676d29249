/*
 * Reloads all of the presenter's items whenever a day activity item is emitted. The item itself,
 * even a null one, is ignored.
 */
package app.diary.day.presenter;

import app.diary.day.list.item.DayActivityItem;
import rx.functions.Action1;

public final class RefreshOnActivityEvent implements Action1<DayActivityItem> {
  public final ActivityDiaryDayPresenter presenter;

  public RefreshOnActivityEvent(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public void call(DayActivityItem item) {
    presenter.loadItems();
  }
}
