/*
 * Handles the list of items moved to another day. It removes them from the presenter's dayItems,
 * shows a pluralised confirmation with the count and target day, updates the view's list, and
 * shows either the empty state or the display state. It then publishes the displayed day on
 * PlanSubjects.planChanges and re-queries the duration. The presenter is reached through
 * owner.outer.
 */
package app.diary.day.presenter;

import app.confirmation.ConfirmationTextFactory;
import app.list.ListConverter;
import app.planner.query.PlanSubjects;
import app.resources.ResourceProvider;
import app.unit.Timestamp;
import velrato.android.virtuagym.pro.zonazero.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MoveActivitiesResultHandler extends Lambda<Unit> implements Function1<List<? extends Object>, Unit> {
  public final Timestamp day;
  public final MoveOwner owner;

  public MoveActivitiesResultHandler(MoveOwner moveOwner, Timestamp timestamp) {
    super(1);
    this.owner = moveOwner;
    this.day = timestamp;
  }

  @Override
  public Unit invoke(List<? extends Object> items) {
    if (items != null) {
      // removeAll matches by equals and drops every equal element, duplicates included.
      owner.outer.presenter.dayItems.removeAll(items);

      // The count comes from a converted copy of the list. For three moved items, the plural form
      // for 3 is filled with 3 and the formatted date.
      int movedCount = ((ArrayList) ListConverter.INSTANCE.toArrayList(items)).size();

      ConfirmationTextFactory confirmationTextFactory = owner.outer.presenter.getConfirmationTextFactory();

      Timestamp timestamp = day;
      if (timestamp == null) {
        Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
        throw null;
      }

      ResourceProvider resourceRetriever = confirmationTextFactory.resourceRetriever;
      if (resourceRetriever == null) {
        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
        throw null;
      }

      String quantityString = resourceRetriever.getQuantityString(
        R.plurals.confirmation_moved_activities,
        movedCount,
        movedCount,
        confirmationTextFactory.getDateFormatted(timestamp)
      );
      Intrinsics.checkExpressionValueIsNotNull(quantityString, "resourceRetriever.getQua\u2026DateFormatted(timestamp))");
      owner.outer.presenter.showDelayedMessage(quantityString);

      // The view first receives the moved items, then is told they changed.
      ActivityDiaryDayPresenter.getView(owner.outer.presenter).updateItems(items);
      ActivityDiaryDayPresenter.getView(owner.outer.presenter).notifyItemsChanged();

      ActivityDiaryDayPresenter changedPresenter = owner.outer.presenter;
      changedPresenter.haveDayItemsChanged = true;

      // This choice is made after dayItems has shrunk by the moved items.
      if (ActivityDiaryDayPresenter.shouldShowEmptyState(changedPresenter)) {
        ActivityDiaryDayPresenter.showEmptyState(owner.outer.presenter);
      } else {
        ActivityDiaryDayPresenter.getView(owner.outer.presenter).showDisplayState();
      }

      ActivityDiaryDayPresenter busPresenter = owner.outer.presenter;
      // bus must be set even though the event goes through the static PlanSubjects.planChanges
      // subject. An unset bus throws after the view is already updated.
      if (busPresenter.bus == null) {
        Intrinsics.throwUninitializedPropertyAccessException("bus");
        throw null;
      }
      Timestamp displayDay = ActivityDiaryDayPresenter.getView(busPresenter).getDisplayDay();
      PlanSubjects.planChanges.onNext(displayDay);

      ActivityDiaryDayPresenter.queryBribeRioDuration(owner.outer.presenter);
      return Unit.INSTANCE;
    }
    // A null list throws here before anything is changed.
    Intrinsics.checkParameterIsNotNull(items, "items");
    throw null;
  }
}
