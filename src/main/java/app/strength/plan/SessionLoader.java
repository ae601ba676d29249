package app.strength.plan;

import app.exercise.loader.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;

import n2.t.o;
import n2.u.e.l;

/**
 * Plans copies of the given activities for a new start time. The received integer numbers the
 * entries in id order.
 */
public class SessionLoader implements o<Integer, n2.j_2<List<ExerciseViewModel>>> {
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
    public n2.j_2<List<ExerciseViewModel>> call(final Integer index) {
        final long userId = planner.workoutContext.getUserId();

        List<n2.j_2<ExerciseViewModel>> models = new ArrayList<>();
        Integer sessionIndex = index;
        for (Object activityIdObject : activityIds) {
            // Elements must be Long; anything else, or null, throws here.
            long activityId = (long) activityIdObject;

            n2.j_2<ExerciseViewModel> builder = n2.j_2.a(
                    planner.sessionRepository.findById(activityId),
                    planner.setRepository.findLatest(userId, activityId),
                    new l(sessionIndex),
                    planner.new SessionCopyBuilder(startTime, this.sessionIndex));
            models.add(builder);
            sessionIndex++;
        }

        if (models.isEmpty()) {
            return new l<>(new ArrayList<ExerciseViewModel>());
        } else {
            return n2.j_2.a(models, planner.new NonNullCollector());
        }
    }
}
