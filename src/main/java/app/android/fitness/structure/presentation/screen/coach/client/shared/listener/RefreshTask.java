package app.android.fitness.structure.presentation.screen.coach.client.shared.listener;

import rx.functions.Action1;

/**
 * A client screen's reaction to a sync event: the event's value doesn't matter, onEvent runs.
 */
public abstract class RefreshTask implements Action1<Object> {

    @Override
    public void call(Object event) {
        onEvent();
    }

    public abstract void onEvent();
}
