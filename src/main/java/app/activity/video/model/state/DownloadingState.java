package app.activity.video.model.state;

import activity.video.listeners.IActivityVideoView;
import app.exercise.loader.ExerciseViewModel;

/**
 * Downloading the video: the loader shows instead of the play button.
 */
public final class DownloadingState implements State {
    @Override
    public void show(IActivityVideoView view, ExerciseViewModel activityInfo) {
        view.hidePlayPauseButton();
        view.showLoading();
    }
}
