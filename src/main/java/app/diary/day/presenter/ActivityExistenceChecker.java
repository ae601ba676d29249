/*
 * Given a list of activities, asks the activity repository whether a stored activity matches the
 * first one's plan day, start and end times and the displayed day, and emits true or false. It
 * reads diaryDayInteractor, planDayIndex and the view's display day from the presenter, so all of
 * them must be set before the call. Each missing value throws rather than emitting false.
 */
package app.diary.day.presenter;

import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import app.activity.db.ActivityRepositoryFunction;
import app.activity.mapper.Activity2;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.planner.query.grouping.PlanGroupingContext;
import app.unit.Timestamp;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import rx.Single;
import rx.functions.Func1;

public final class ActivityExistenceChecker implements Func1<List<Activity2>, Single<? extends Boolean>> {
  public final ActivityDiaryDayPresenter presenter;

  public ActivityExistenceChecker(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public Single<? extends Boolean> call(List<Activity2> activities) {
    // Only the first activity is checked. An empty list throws IndexOutOfBoundsException here.
    Activity2 activity = activities.get(0);
    ActivityDiaryDayPresenter activityDiaryDayPresenter = presenter;

    PlanGroupingContext planGroupingContext = activityDiaryDayPresenter.diaryDayInteractor;
    if (planGroupingContext != null) {
      Integer planDayIndexValue = activityDiaryDayPresenter.planDayIndex;
      // A null planDayIndex, for example when PlannedIdSetter stored null, throws rather than
      // querying without a day.
      if (planDayIndexValue == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      int planDayIndex = planDayIndexValue;
      Long fromMillis = activity.fromMillis;
      Long tillMillis = activity.tillMillis;
      Timestamp day = ActivityDiaryDayPresenter.getView(activityDiaryDayPresenter).getDisplayDay();
      // A null display day throws before the repository is touched.
      if (day == null) {
        Intrinsics.checkParameterIsNotNull(day, "day");
        throw null;
      }

      ActivityRepository activityRepository = planGroupingContext.activityRepository;
      if (activityRepository != null) {
        SqlQueryBuilder queryBuilder = activityRepository.findActivity(planDayIndex, fromMillis, tillMillis, day);
        // One row is enough to decide existence, so the query is capped at one row.
        queryBuilder.limit(1);
        SqlQueryBuilder.SqlQuery query = queryBuilder.build();

        // The query result is mapped through ActivityRepositoryFunction, and any non-null mapped
        // value counts as present. The check runs only when the Single is subscribed.
        Single<Boolean> activityRepositoryIsPresentSingle = activityRepository.query(query)
            .map(new ActivityRepositoryFunction(activityRepository))
            .map(it -> it != null);
        Intrinsics.checkExpressionValueIsNotNull(activityRepositoryIsPresentSingle, "activityRepository.findA\u2026, day).map { it != null }");
        return activityRepositoryIsPresentSingle;
      }
      Intrinsics.throwUninitializedPropertyAccessException("activityRepository");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("diaryDayInteractor");
    throw null;
  }
}
