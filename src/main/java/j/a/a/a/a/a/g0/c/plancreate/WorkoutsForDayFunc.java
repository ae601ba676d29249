/*
 * Maps each emitted Integer to model.loadWorkouts applied to the list captured at construction.
 * The index itself is ignored, so every emission loads the same list. The presenter's model must
 * be set, or call throws.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

public final class WorkoutsForDayFunc<T, R> implements Func1 {
    public final PlanCreatePresenter presenter;
    public final List list;

    public WorkoutsForDayFunc(PlanCreatePresenter presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public final Object call(Object obj) {
        Integer index = (Integer) obj;
        PlanCreateModel model = this.presenter.model;
        if (model != null) {
            return model.loadWorkouts(this.list);
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }
}
