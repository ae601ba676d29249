/*
 * Copies every activity in lastAddedActivities onto the plannedFor day of each selected activity.
 * All copies run in parallel in the background, and a toast is shown through PlannedDaysMessage
 * when they finish. For example, two collected activities and three selections build two groups of
 * three copy operations each.
 */
package app.diary.day.presenter;

import app.activity.copy.CopyActivities;
import app.activity.mapper.Activity2;
import app.ui.view.ViewExtensionsKt;
import app.util.CollectionUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import rx.Single;

public final class CopyActivitiesAction extends Lambda<Unit> implements Function1<List<Activity2>, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public CopyActivitiesAction(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public Unit invoke(List<Activity2> selectedDays) {
    if (selectedDays != null) {
      // Holds one combined Single per collected activity. Those are combined again and subscribed,
      // which produces the final message.
      List copyActivitiesSingles = new ArrayList();
      for (Activity2 lastAddedActivity : presenter.lastAddedActivities) {
        List<Single<Integer>> selectedDaySingles = new ArrayList<>();
        // One copy per planned activity, each onto that activity's planned day
        for (Activity2 plannedActivity : selectedDays) {
          Single<Integer> copySingle = new CopyActivities(
            CollectionUtils.listOf(lastAddedActivity.localId), plannedActivity.plannedFor).get();
          Intrinsics.checkExpressionValueIsNotNull(copySingle, "CopyActivities(listOf(la\u2026ctivity.plannedFor).get()");
          selectedDaySingles.add(copySingle);
        }
        // Each inner group runs its copies in parallel and returns on the main thread before being
        // added to the outer list.
        copyActivitiesSingles.add(ViewExtensionsKt.runParallelOnBackgroundReturnOnMain(selectedDaySingles));
      }

      ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runParallelOnBackgroundReturnOnMain(copyActivitiesSingles), new PlannedDaysMessage(this));
      return Unit.INSTANCE;
    }
    // A null selection throws here and copies nothing.
    Intrinsics.checkParameterIsNotNull(selectedDays, "it");
    throw null;
  }
}
