/*
 * Refreshes through the presenter's refresher whenever an index arrives. The index value is
 * ignored, though unboxing it means a null Integer throws before the refresh.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReloadOnIndex extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final PlanCreatePresenter presenter;

    @Override
    public Unit invoke(Integer num) {
        num.intValue();
        this.presenter.getRefresher().refresh();
        return Unit.INSTANCE;
    }

    public ReloadOnIndex(PlanCreatePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
