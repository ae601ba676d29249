package app.activity.video.model.state;

import activity.video.listeners.IActivityVideoView;
import app.exercise.loader.ExerciseViewModel;

/**
 * Ready to play: the still under the overlay with the play button, and the Pro label on Pro
 * activities.
 */
public final class InitialState implements State {
    @Override
    public void show(IActivityVideoView view, ExerciseViewModel activityInfo) {
        view.hideLoading();
        view.showStill();
        view.showOverlay();
        view.showPlayPauseButton();
        if (activityInfo.exerciseDetails.pro) {
            view.showProLabel();
        } else {
            view.hideProLabel();
        }
    }
}
