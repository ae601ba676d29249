package app.ui.activity.player;

import app.common.data.RxBus;
import rx.subjects.PublishSubject;

/**
 * Bus of the activity player's playback: the player started or paused the current activity. The
 * subjects are static, so every bus instance shares the same events.
 */
public class ActivityPlayerBus extends RxBus {
    public static final PublishSubject<Void> STARTED_PLAYING = PublishSubject.create();
    public static final PublishSubject<Void> PAUSED_PLAYING = PublishSubject.create();
}
