/*
 * Completion step for removing planned activities: shows a fixed confirmation toast and then
 * reloads the presenter's items. DeletePlannedActivitiesAction subscribes it to its background
 * operation.
 */
package app.diary.day.presenter;

import app.resources.ResourceProvider;
import velrato.android.virtuagym.pro.zonazero.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemovedActivitiesMessage extends Lambda<Unit> implements Function1<Integer, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public RemovedActivitiesMessage(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public Unit invoke(Integer integer) {
    // The removed count is not part of the message
    integer.intValue();

    ResourceProvider resourceRetriever = presenter.getConfirmationTextFactory().resourceRetriever;
    // An unset resourceRetriever throws before both the toast and the reload.
    if (resourceRetriever == null) {
      Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
      throw null;
    }

    String removedActivityMessage = resourceRetriever.getString(R.string.confirmation_removed_activities_future_plan_days);

    Intrinsics.checkExpressionValueIsNotNull(removedActivityMessage, "resourceRetriever.getStr\u2026ivities_future_plan_days)");
    ActivityDiaryDayPresenter.getView(presenter).showToast(removedActivityMessage);
    // The reload runs after the toast, so the toast does not depend on what the reload finds.
    presenter.loadItems();
    return Unit.INSTANCE;
  }
}
