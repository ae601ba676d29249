/*
 * When the emitted timestamp falls on the displayed day, shows the tooltip keyed "activity_list"
 * on the presenter's tooltip view. Timestamps for other days are ignored.
 */
package app.diary.day.presenter;

import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.unit.Timestamp;
import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;

public final class TooltipShowAction implements Action1<Timestamp> {

  public final ActivityDiaryDayPresenter presenter;

  public TooltipShowAction(ActivityDiaryDayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Timestamp timestamp) {
    // A null timestamp throws NullPointerException before the comparison.
    if (timestamp.isSameDayAs(ActivityDiaryDayPresenter.getView(presenter).getDisplayDay())) {
      TooltipPresenter tooltipPresenter = presenter.tooltipPresenter;
      // An unset tooltipPresenter throws only when the day matches, so events for other days never
      // fail on it.
      if (tooltipPresenter != null) {
        tooltipPresenter.show(presenter.tooltipView, "activity_list");
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
        throw null;
      }
    }
  }
}
