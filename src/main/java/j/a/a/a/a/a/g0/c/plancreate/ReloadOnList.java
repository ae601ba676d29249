/*
 * Refreshes through the presenter's refresher whenever a list arrives. The list is neither read
 * nor checked, so a null list also triggers the refresh.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReloadOnList extends Lambda<Unit> implements Function1<List<?>, Unit> {
    public final PlanCreatePresenter presenter;

    @Override
    public Unit invoke(List<?> list) {
        this.presenter.getRefresher().refresh();
        return Unit.INSTANCE;
    }

    public ReloadOnList(PlanCreatePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
