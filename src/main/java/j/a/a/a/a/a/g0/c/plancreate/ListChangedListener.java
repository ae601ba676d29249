/*
 * Reacts to a changed list by telling the view that its data set changed and then asking the
 * presenter's refresher to refresh. The list's contents are never read, but a null list throws.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListChangedListener extends Lambda<Unit> implements Function1<List<?>, Unit> {
    public final PlanCreatePresenter presenter;

    @Override
    public Unit invoke(List<?> list) {
        if (list != null) {
            PlanCreatePresenter.access$getView$p(this.presenter).notifyDataSetChanged();
            this.presenter.getRefresher().refresh();
            return Unit.INSTANCE;
        }
        Intrinsics.checkParameterIsNotNull(null, "it");
        throw null;
    }

    public ListChangedListener(PlanCreatePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
