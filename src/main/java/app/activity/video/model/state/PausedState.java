package app.activity.video.model.state;

import activity.video.listeners.IActivityVideoView;
import app.exercise.loader.ExerciseViewModel;

/**
 * Paused: the video stays where it stopped and the play button fades in.
 */
public final class PausedState implements State {
    @Override
    public void show(IActivityVideoView view, ExerciseViewModel activityInfo) {
        view.hideLoading();
        view.showPlayPauseButtonAnimated();
    }
}
