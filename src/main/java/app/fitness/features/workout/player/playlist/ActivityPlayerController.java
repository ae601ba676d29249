package app.fitness.features.workout.player.playlist;

import app.ui.activity.player.ActivityPlayerBus;
import workout.sound.ActivityAudioPlayer;

/**
 * Drives the workout playlist: moving on publishes the (previous, next) items on the player bus,
 * or the end of the workout after the last item.
 */
public class ActivityPlayerController {
    public ActivityPlaylist playlist;
    /** The cue sounds; the screen releases its players while paused and makes new ones on resume. */
    public ActivityAudioPlayer audioPlayer;

    public void setPlaylist(ActivityPlaylist playlist) {
        this.playlist = playlist;
    }

    public void next() {
        if (playlist.hasNext()) {
            ActivityPlayerBus.ACTIVITY_CHANGED.onNext(playlist.moveToNext());
        } else {
            ActivityPlayerBus.WORKOUT_FINISHED.onNext(null);
        }
    }
}
