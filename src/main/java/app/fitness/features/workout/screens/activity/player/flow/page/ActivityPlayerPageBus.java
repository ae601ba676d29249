package app.fitness.features.workout.screens.activity.player.flow.page;

import app.common.data.RxBus;
import rx.subjects.PublishSubject;

/**
 * Bus of the player page: the workout asks the page to show its own tooltips.
 */
public class ActivityPlayerPageBus extends RxBus {
    public static final ActivityPlayerPageBus INSTANCE = new ActivityPlayerPageBus();

    public final PublishSubject<Void> subject = PublishSubject.create();
}
