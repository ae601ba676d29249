/*
 * Handles the count returned by a copy. It builds a pluralised confirmation naming the count and
 * the formatted target day, shows it as a delayed message, marks the day's items changed and
 * reloads them, publishes the displayed day on PlanSubjects.planChanges, then re-queries the
 * duration. The presenter is reached through owner.outer.
 */
package app.diary.day.presenter;

import app.confirmation.ConfirmationTextFactory;
import app.planner.query.PlanSubjects;
import app.resources.ResourceProvider;
import app.unit.Timestamp;
import velrato.android.virtuagym.pro.zonazero.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CopyActivitiesResultHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
  public final Timestamp day;
  public final CopyOwner owner;

  public CopyActivitiesResultHandler(CopyOwner copyOwner, Timestamp timestamp) {
    super(1);
    this.owner = copyOwner;
    this.day = timestamp;
  }

  @Override
  public Unit invoke(Integer integer) {
    // Unboxing throws if the count is null.
    int copiedCount = integer;

    ConfirmationTextFactory confirmationTextFactory = owner.outer.presenter.getConfirmationTextFactory();

    Timestamp timestamp = day;
    if (timestamp == null) {
      Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
      throw null;
    }

    ResourceProvider resourceProvider = confirmationTextFactory.resourceRetriever;
    if (resourceProvider == null) {
      Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
      throw null;
    }

    // The count is passed twice: once to pick the plural form and once as the first format
    // argument, with the formatted date as the second. For a count of 2, the form for 2 is filled
    // with 2 and the date.
    String quantityString = resourceProvider.getQuantityString(
      R.plurals.confirmation_copied_activities,
      copiedCount,
      copiedCount,
      confirmationTextFactory.getDateFormatted(timestamp)
    );

    Intrinsics.checkExpressionValueIsNotNull(quantityString, "resourceRetriever.getQua\u2026DateFormatted(timestamp))");
    owner.outer.presenter.showDelayedMessage(quantityString);
    ActivityDiaryDayPresenter changedPresenter = owner.outer.presenter;
    changedPresenter.haveDayItemsChanged = true;
    changedPresenter.loadItems();

    ActivityDiaryDayPresenter busPresenter = owner.outer.presenter;
    // bus must be set even though the event goes through the static PlanSubjects.planChanges
    // subject. An unset bus throws after the reload has already started.
    if (busPresenter.bus == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bus");
      throw null;
    }
    Timestamp displayDay = ActivityDiaryDayPresenter.getView(busPresenter).getDisplayDay();
    // Publishes the displayed day, not the copy's target day.
    PlanSubjects.planChanges.onNext(displayDay);

    ActivityDiaryDayPresenter.queryBribeRioDuration(owner.outer.presenter);
    return Unit.INSTANCE;
  }
}
