package j.a.a.a.a.a.g0.c.plancreate;

import app.workout.privacy.ElraLor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

/**
 * Adds a day and then appends an empty name, so the new day starts unlabelled. The names are
 * copied, extended and handed to setDayNames rather than changed in place. An unset presenter or
 * elraLor throws.
 */
public final class DayNamesUpdater<T> implements Action1 {
    public final PlanCreatePresenter presenter;

    public DayNamesUpdater(PlanCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        Unit unit = (Unit) obj;
        PlanCreatePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.addDay();
            ElraLor elraLor = presenter.elraLor;
            if (elraLor != null) {
                List<String> dayNames = elraLor.dayNames;
                Intrinsics.checkExpressionValueIsNotNull(dayNames, "elraLor.dayNames");
                List dayNamesCopy = CollectionsKt.toMutableList((Collection) dayNames);
                ((ArrayList) dayNamesCopy).add("");
                ElraLor elraLor2 = presenter.elraLor;
                if (elraLor2 != null) {
                    elraLor2.setDayNames(dayNamesCopy);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("elraLor");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("elraLor");
                throw null;
            }
        } else {
            throw null;
        }
    }
}
