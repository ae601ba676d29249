package app.ui.activity.player;

import android.util.Pair;

import app.common.data.RxBus;
import app.fitness.features.workout.player.playlist.PlaylistItem;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import rx.subjects.PublishSubject;

/**
 * Bus of the activity player's playback: the player started or paused the current activity, moved
 * to another playlist item, paused or finished the workout. The subjects are static, so every bus
 * instance shares the same events.
 */
public class ActivityPlayerBus extends RxBus {
    public static final PublishSubject<Void> STARTED_PLAYING = PublishSubject.create();
    public static final PublishSubject<Void> PAUSED_PLAYING = PublishSubject.create();
    /** (previous item, new current item) */
    public static final PublishSubject<Pair<PlaylistItem, PlaylistItem>> ACTIVITY_CHANGED = PublishSubject.create();
    public static final PublishSubject<WorkoutPauseFragment> WORKOUT_PAUSED = PublishSubject.create();
    public static final PublishSubject<Void> WORKOUT_FINISHED = PublishSubject.create();
    /** The index of the set the player moved to. */
    public static final PublishSubject<Integer> SET_INDEX = PublishSubject.create();
    public static final ActivityPlayerBus INSTANCE = new ActivityPlayerBus();

    /** The current item's timing: a set's rest period in seconds or a cardio item's duration. */
    public final PublishSubject<Object> subject = PublishSubject.create();

    public void publishRestPeriod(int seconds) {
        INSTANCE.subject.onNext(seconds);
    }

    public void publishSetIndex(int setIndex) {
        SET_INDEX.onNext(setIndex);
    }

    /** The page asks the player screen to show a pause between items. */
    public static final class Events {
        public static final Events pauseDialog = new Events();

        public void post(WorkoutPauseFragment pause) {
            WORKOUT_PAUSED.onNext(pause);
        }
    }
}
