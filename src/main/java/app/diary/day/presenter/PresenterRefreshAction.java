/*
 * Ignores the boolean it receives and tells the presenter's view to update its adapter, so true,
 * false and null all lead to the same refresh.
 */
package app.diary.day.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PresenterRefreshAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public PresenterRefreshAction(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override public Unit invoke(Boolean b) {
    ActivityDiaryDayPresenter.getView(presenter).updateAdapter();
    return Unit.INSTANCE;
  }
}
