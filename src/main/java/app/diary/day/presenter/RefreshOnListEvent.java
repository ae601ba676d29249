/*
 * Reloads the presenter's items whenever a list of day activity items is emitted. The list's
 * contents and size are ignored, so even an empty list triggers a reload.
 */
package app.diary.day.presenter;

import app.diary.day.list.item.DayActivityItem;
import java.util.List;
import rx.functions.Action1;

public final class RefreshOnListEvent implements Action1<List<? extends DayActivityItem>> {
  public final ActivityDiaryDayPresenter presenter;

  public RefreshOnListEvent(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public void call(List<? extends DayActivityItem> list) {
    presenter.loadItems();
  }
}
