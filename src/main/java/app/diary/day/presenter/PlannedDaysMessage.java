/*
 * Final step of a copy to planned days: turns the list of results into a pluralised confirmation
 * and shows it as a toast. The presenter is reached through the CopyActivitiesAction that created
 * this handler, via presenter.presenter.
 */
package app.diary.day.presenter;

import java.util.List;
import app.confirmation.ConfirmationTextFactory;
import app.resources.ResourceProvider;
import velrato.android.virtuagym.pro.zonazero.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlannedDaysMessage extends Lambda<Unit> implements Function1<List<? extends Integer>, Unit> {
  public final CopyActivitiesAction presenter;

  public PlannedDaysMessage(CopyActivitiesAction copyActivitiesAction) {
    super(1);
    this.presenter = copyActivitiesAction;
  }

  @Override
  public Unit invoke(List<? extends Integer> result) {
    if (result != null) {

      ConfirmationTextFactory confirmationTextFactory = presenter.presenter.getConfirmationTextFactory();
      // The number shown is the count of entries, not a sum of their values: a result of [2, 1]
      // shows 2.
      int amountOfActivities = result.size();

      ResourceProvider resourceRetriever = confirmationTextFactory.resourceRetriever;
      if (resourceRetriever == null) {
        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
        throw null;
      }
      // The count both selects the plural form and is the only format argument.
      String quantityString = resourceRetriever.getQuantityString(
        R.plurals.confirmation_added_activities_future_plan_days,
        amountOfActivities,
        Integer.valueOf(amountOfActivities)
      );
      Intrinsics.checkExpressionValueIsNotNull(
        quantityString,
        "resourceRetriever.getQua\u2026ties, amountOfActivities)"
      );
      ActivityDiaryDayPresenter.getView(presenter.presenter).showToast(quantityString);
      return Unit.INSTANCE;
    }
    // A null result throws and shows no toast.
    Intrinsics.checkParameterIsNotNull(result, "result");
    throw null;
  }
}
