/*
 * Stores the received value as the presenter's planDayIndex, which later existence checks and
 * deletions read. A null value is stored too, and it makes ActivityExistenceChecker throw.
 */
package app.diary.day.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlannedIdSetter extends Lambda<Unit> implements Function1<Integer, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public PlannedIdSetter(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public Unit invoke(Integer integer) {
    presenter.planDayIndex = integer;
    return Unit.INSTANCE;
  }
}
