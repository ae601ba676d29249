/*
 * Rx Func1 that ignores its input and returns the plannerInfo field of the PlannerModel held in
 * target; both variants do the same.
 */
package unnamed;

import activity.planner.page.model.PlannerModel;
import rx.functions.Func1;

public final class FieldSelectorFunction<T, R> implements Func1 {
    // Selects which of the shared mappings this instance runs.
    public final int variant;
    public final Object target;

    public FieldSelectorFunction(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.variant) {
            case 0:
                // The field is read at call time, so each call sees its current value rather than
                // the one at construction.
                return ((PlannerModel) this.target).plannerInfo;
            case 1:
                return ((PlannerModel) this.target).plannerInfo;
            default:
                throw null;
        }
    }
}
