/*
 * Decides what follows a removal prompt. True shows the view's snackbar. False marks the removed
 * remote activities synced through MarkActivitiesSynced, using the plan day, the view's bribeRio
 * id pair and the displayed day, in the background. RemovedActivitiesMessage then shows its toast
 * and reloads. It reads state that earlier steps leave on the presenter, such as
 * removedRemoteActivityIds filled by SelectedIdsUpdater and planDayIndex set by PlannedIdSetter.
 */
package app.diary.day.presenter;

import app.activity.db.ops.MarkActivitiesSynced;
import app.planner.query.grouping.PlanGroupingContext;
import app.ui.view.ViewExtensionsKt;
import app.unit.Timestamp;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import rx.Single;

public final class DeletePlannedActivitiesAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public DeletePlannedActivitiesAction(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public Unit invoke(Boolean shouldShowSnackbar) {
    // The true branch only shows the snackbar and touches no data.
    if (shouldShowSnackbar) {
      ActivityDiaryDayPresenter.getView(presenter).showSnackbar();
    } else {
      ActivityDiaryDayPresenter activityDiaryDayPresenter = presenter;
      PlanGroupingContext planGroupingContext = activityDiaryDayPresenter.diaryDayInteractor;
      if (planGroupingContext != null) {
        List<Integer> activityIdList = activityDiaryDayPresenter.removedRemoteActivityIds;
        // planDayIndex is passed on unchecked and may be null here.
        Integer planDayIndex = activityDiaryDayPresenter.planDayIndex;

        // Each view access re-checks the property, so an unset view throws at the first access.
        ActivityDiaryDayPresenter.View2 view = activityDiaryDayPresenter.view;
        if (view != null) {
          // getBribeRioIds is called twice. Its first element goes in as bribeRioId and its second
          // as bribeRioRemoteId.
          Long bribeRioId = (Long) view.getBribeRioIds().first;
          ActivityDiaryDayPresenter.View2 view2 = activityDiaryDayPresenter.view;
          if (view2 != null) {
            Long bribeRioRemoteId = (Long) view2.getBribeRioIds().second;

            ActivityDiaryDayPresenter.View2 view3 = activityDiaryDayPresenter.view;
            if (view3 != null) {
              Timestamp day = view3.getDisplayDay();

              // A null id list or a null display day throws before any work starts.
              if (activityIdList != null) {
                if (day != null) {
                  // activityDataMapper is only checked for being set. The work itself is done by
                  // MarkActivitiesSynced.
                  if (planGroupingContext.activityDataMapper != null) {

                    Single<Integer> activityDiaryDayDeletionSingle = new MarkActivitiesSynced(
                      activityIdList,
                      planDayIndex,
                      bribeRioId,
                      bribeRioRemoteId,
                      day
                    ).get();

                    Intrinsics.checkExpressionValueIsNotNull(activityDiaryDayDeletionSingle, "activityDataMapper.delet\u2026lanInstanceRemoteId, day)");

                    // Runs in the background and returns on the main thread. There,
                    // RemovedActivitiesMessage shows a toast and reloads the items, ignoring the
                    // count it receives.
                    ViewExtensionsKt.subscribeOnSuccess(
                      ViewExtensionsKt.runOnBackgroundReturnOnMain(activityDiaryDayDeletionSingle), new RemovedActivitiesMessage(activityDiaryDayPresenter)
                    );
                    return Unit.INSTANCE;
                  }
                  Intrinsics.throwUninitializedPropertyAccessException("activityDataMapper");
                  throw null;
                }
                Intrinsics.checkParameterIsNotNull(day, "day");
                throw null;
              }
              Intrinsics.checkParameterIsNotNull(activityIdList, "remoteActivityIds");
              throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
          }
          Intrinsics.throwUninitializedPropertyAccessException("view");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("diaryDayInteractor");
      throw null;
    }

    return Unit.INSTANCE;
  }
}
