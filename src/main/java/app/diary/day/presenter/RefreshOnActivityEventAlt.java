/*
 * Same behaviour as RefreshOnActivityEvent: any emitted day activity item, null included, triggers
 * a full reload of the presenter's items.
 */
package app.diary.day.presenter;

import app.diary.day.list.item.DayActivityItem;
import rx.functions.Action1;

public final class RefreshOnActivityEventAlt implements Action1<DayActivityItem> {
  public final ActivityDiaryDayPresenter presenter;

  public RefreshOnActivityEventAlt(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public void call(DayActivityItem item) {
    presenter.loadItems();
  }
}
