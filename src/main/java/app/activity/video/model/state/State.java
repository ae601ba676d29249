package app.activity.video.model.state;

import activity.video.listeners.IActivityVideoView;
import app.exercise.loader.ExerciseViewModel;

/**
 * A state of the activity video view: what it shows for the given activity.
 */
public interface State {
    void show(IActivityVideoView view, ExerciseViewModel activityInfo);
}
