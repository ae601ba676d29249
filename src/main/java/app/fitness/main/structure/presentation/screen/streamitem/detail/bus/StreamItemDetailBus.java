package app.fitness.main.structure.presentation.screen.streamitem.detail.bus;

import app.common.data.RxBus;
import rx.subjects.PublishSubject;

/** The stream item detail screen's events. */
public class StreamItemDetailBus extends RxBus {

    /** The id of a comment whose author was tapped. */
    public static final PublishSubject<Integer> commentClicks = PublishSubject.create();
}
