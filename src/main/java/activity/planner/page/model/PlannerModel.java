package activity.planner.page.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import activity.planner.page.view.ActivityPlannerPageView;
import app.activity.mapper.Activity2;
import app.db.activity.BribeRioContext;
import app.exercise.loader.ExerciseViewModel;
import app.strength.plan.SetPlanner;
import app.ui.view.ViewExtensionsKt;
import app.unit.Timestamp;
import j.a.b.d.b.l.y.UserWeight;
import rx.Single;
import rx.functions.Func1;
import unnamed.FieldSelectorFunction;

/**
 * The activity the planner page plans: built by the set planner from its definition and the user's
 * last session of it, for the page's day and plan, and stored as a new activity row.
 */
public class PlannerModel {
    /** The planned activity as shown. */
    public ExerciseViewModel activityInfo;
    /** The planned activity as stored, with its new local id. */
    public ExerciseViewModel plannerInfo;
    public SetPlanner planner;
    public BribeRioContext repository;

    /** Plans the definition for the view's day and plan; delivered on the main thread. */
    public Single<ExerciseViewModel> load(final ActivityPlannerPageView view) {
        final long definitionId = view.getActivityDefinitionRemoteId();
        final Timestamp day = view.getDay();
        final long userId = planner.workoutContext.getUserId();
        Integer planDayIndex = view.getPlanDayIndex();
        Single<ExerciseViewModel> planned = Single.zip(
                planner.sessionRepository.findById(definitionId),
                planner.setRepository.findLatest(userId, definitionId),
                planner.setRepository.countForDay(userId, day),
                planner.new SessionCopyBuilder(day.getMillis(), planDayIndex == null ? 0 : planDayIndex));
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(planned.map(new Func1<ExerciseViewModel, ExerciseViewModel>() {
            @Override
            public ExerciseViewModel call(ExerciseViewModel info) {
                Activity2 activity = info.exercise;
                activity.timestampStart = day;
                activity.date = day;
                long planDefinitionLocalId = view.getElraLorLocalId();
                activity.planTypeId = planDefinitionLocalId == 0 ? null : planDefinitionLocalId;
                long planInstanceLocalId = view.getBribeRioIds().first;
                long planInstanceRemoteId = view.getBribeRioIds().second;
                activity.planTypeInstanceId = planInstanceLocalId == 0 ? null : planInstanceLocalId;
                activity.programSpecificBribeRioId = planInstanceRemoteId == 0 ? null : planInstanceRemoteId;
                return info;
            }
        }));
    }

    /** Stores the planned activity as a new row; gives it back with its local id. */
    public Single<ExerciseViewModel> save() {
        plannerInfo = activityInfo;
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(
                repository.save(Collections.singletonList(activityInfo.exercise)).map(new FieldSelectorFunction<Integer, ExerciseViewModel>(0, this)));
    }

    /** Plans and stores the definition for each of the users with their weights; gives the number stored. */
    public Single<Integer> saveForUsers(List<UserWeight> userWeights, long definitionId, Timestamp day) {
        List<Single<List<ExerciseViewModel>>> plans = new ArrayList<>();
        for (UserWeight userWeight : userWeights) {
            plans.add(planner.loadSessions(userWeight, Collections.singletonList(definitionId), day));
        }
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(Single.zip(plans, new rx.functions.FuncN<List<Activity2>>() {
            @Override
            public List<Activity2> call(Object... results) {
                List<Activity2> activities = new ArrayList<>();
                for (Object result : results) {
                    for (ExerciseViewModel info : (List<ExerciseViewModel>) result) {
                        activities.add(info.exercise);
                    }
                }
                return activities;
            }
        }).flatMap(new Func1<List<Activity2>, Single<Integer>>() {
            @Override
            public Single<Integer> call(List<Activity2> activities) {
                return repository.save(activities);
            }
        }));
    }
}
