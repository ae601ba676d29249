/*
 * After a delete attempt, replaces the presenter's removedRemoteActivityIds with the given remote
 * ids and shows the names of the removed items. A false result leaves everything unchanged.
 */
package app.diary.day.presenter;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectedIdsUpdater extends Lambda<Unit> implements Function1<Boolean, Unit> {
  public final List dayItems;
  public final List remoteIds;
  public final ActivityDiaryDayPresenter presenter;

  public SelectedIdsUpdater(ActivityDiaryDayPresenter activityDiaryDayPresenter, List list, List list2) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
    this.remoteIds = list;
    this.dayItems = list2;
  }

  @Override public Unit invoke(Boolean didDeleteSucceed) {
    // A null result throws on unboxing.
    if (didDeleteSucceed) {
      presenter.removedRemoteActivityIds.clear();
      Iterator it = remoteIds.iterator();
      while (it.hasNext()) {
        // Each id is narrowed from long to int, so values outside the int range wrap: 4294967297
        // becomes 1.
        presenter.removedRemoteActivityIds.add((int) ((Number) it.next()).longValue());
      }
      ActivityDiaryDayPresenter.getView(presenter).showRemovedActivityNames(dayItems);
    }
    return Unit.INSTANCE;
  }
}
