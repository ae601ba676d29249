/*
 * Takes the day's starting index and builds one plan for each listed activity. For each one it
 * zips the definition, the user's latest activity and a running number through
 * SetPlanner.SessionCopyBuilder, then gathers the non-null plans into one list.
 */
package app.strength.plan;

import app.exercise.loader.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

public class SessionLoader implements Func1<Integer, Single<List<ExerciseViewModel>>> {
    public final SetPlanner planner;

    public final List activityIds;
    public final long startTime;
    public final int sessionIndex;

    public SessionLoader(SetPlanner planner, List activityIds, long startTime, int sessionIndex) {
        this.planner = planner;
        this.activityIds = activityIds;
        this.startTime = startTime;
        this.sessionIndex = sessionIndex;
    }

    @Override
    public Single<List<ExerciseViewModel>> call(final Integer index) {
        final long userId = planner.workoutContext.getUserId();

        List<Single<ExerciseViewModel>> models = new ArrayList<>();
        // This local shadows the field. The counted value, starting at index, numbers each plan,
        // while the field goes unchanged to every builder; e.g. index 4 with three ids gives 4, 5
        // and 6.
        Integer sessionIndex = index;
        for (Object activityIdObject : activityIds) {
            // Elements of the raw list must be Long, or the cast throws.
            long activityId = (long) activityIdObject;

            Single<ExerciseViewModel> builder = Single.zip(
                    planner.sessionRepository.findById(activityId),
                    planner.setRepository.findLatest(userId, activityId),
                    Single.just(sessionIndex),
                    planner.new SessionCopyBuilder(startTime, this.sessionIndex));
            models.add(builder);
            sessionIndex++;
        }

        // With no ids, an empty list is returned at once instead of zipping nothing.
        if (models.isEmpty()) {
            return Single.just((List<ExerciseViewModel>) new ArrayList<ExerciseViewModel>());
        } else {
            return Single.zip(models, planner.new NonNullCollector());
        }
    }
}
