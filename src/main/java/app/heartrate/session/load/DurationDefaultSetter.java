/*
 * Step used by SessionFetcher after a session has been loaded: it sets the exercise's duration to
 * Duration.ZERO in place and returns the same view model.
 */
package app.heartrate.session.load;

import rx.functions.Func1;

import app.util.units.Duration;
import app.exercise.loader.ExerciseViewModel;

public class DurationDefaultSetter implements Func1 {

    public DurationDefaultSetter(HeartRateMeasurementModel.SessionFetcher sessionFetcher) {
    }

    @Override
    public Object call(Object activityInfo) {
        ExerciseViewModel viewModel = (ExerciseViewModel) activityInfo;
        Duration duration = Duration.ZERO;
        viewModel.exercise.setDuration(duration);
        return viewModel;
    }
}
