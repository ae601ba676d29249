/*
 * Receives a loaded PlanCreateState, refreshes through the presenter's refresher first, and then
 * hands the state to presenter.onStateLoaded. Any value that is not a state fails the cast.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.core.client.android.ui.feature.workout.editor.view.PlanCreateState;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class PlanLoadedConsumer<T> implements Action1 {
    public final PlanCreatePresenter presenter;

    public PlanLoadedConsumer(PlanCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        PlanCreateState state = (PlanCreateState) obj;
        this.presenter.getRefresher().refresh();
        PlanCreatePresenter presenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(state, "it");
        presenter.onStateLoaded(state);
    }
}
