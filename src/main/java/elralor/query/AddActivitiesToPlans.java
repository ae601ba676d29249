/*
 * Loads each plan definition's activities through ActivityRepository.findByPlanDefinition, keyed
 * by its localId, and buckets them into activityDays by planDayIndex. concatMap handles the plans
 * one after another, so the emitted list keeps the input order. Each plan object is filled in
 * place and returned. The Single emits only after every lookup has completed.
 */
package elralor.query;

import java.util.ArrayList;
import java.util.List;

import app.activity.mapper.Activity2;
import app.workout.privacy.ElraLor;
import rx.Observable;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;

/**
 * Fills each plan definition's activity days with its stored activities, one list per day index.
 */
public final class AddActivitiesToPlans implements Func1<List<ElraLor>, Single<List<ElraLor>>> {
    public final ActivityRepository activityRepository;

    public AddActivitiesToPlans(ActivityRepository activityRepository) {
        this.activityRepository = activityRepository;
    }

    @Override
    public Single<List<ElraLor>> call(List<ElraLor> elraLors) {
        return Observable.from(elraLors)
                .concatMap(elraLor -> activityRepository.findByPlanDefinition(elraLor.localId)
                        .map(activities -> {
                            List<List> days = new ArrayList<>();
                            for (Activity2 activity : activities) {
                                // A null day index counts as day 0. Any day missing in between is
                                // padded with an empty list, so for indexes 0 and 2 activityDays
                                // becomes [[a], [], [b]]. Within a day the repository's order is
                                // kept.
                                int dayIndex = activity.planDayIndex == null ? 0 : activity.planDayIndex;
                                while (days.size() <= dayIndex) {
                                    days.add(new ArrayList<Activity2>());
                                }
                                days.get(dayIndex).add(activity);
                            }
                            elraLor.activityDays = days;
                            return elraLor;
                        }).toObservable())
                .toList()
                .toSingle();
    }
}
