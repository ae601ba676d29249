package unnamed;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.widget.coachselection.MyCoachSelectorView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import m1.w.c.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * super(1) sets the function's arity to one argument. Type 0 expands the coach selector and type 1
 * collapses it. Any other type throws NullPointerException.
 */
public final class CoachSelectorClickFunction extends Lambda implements Function1 {
    public final int type;
    public final Object coachSelector;

    public CoachSelectorClickFunction(int type, Object coachSelector) {
        super(1);
        this.type = type;
        this.coachSelector = coachSelector;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                // The clicked view must be non-null even though it is never used.
                if ((View) p1 == null) {
                    Intrinsics.throwParameterIsNullException("it");
                }
                MyCoachSelectorView selector = (MyCoachSelectorView) this.coachSelector;
                // State changes only when the selector is not already expanded and not locked. A
                // repeat click or a locked selector does nothing but still returns Unit.
                if (!selector.expanded && !selector.locked) {
                    selector.expanded = true;
                    selector.applyExpandedState();
                    selector.refreshViews();
                }
                return Unit.INSTANCE;

            case 1:
                if ((View) p1 == null) {
                    Intrinsics.throwParameterIsNullException("it");
                }
                MyCoachSelectorView selector1 = (MyCoachSelectorView) this.coachSelector;
                // The collapse mirrors the expand: it changes nothing when already collapsed or
                // locked.
                if (selector1.expanded && !selector1.locked) {
                    selector1.expanded = false;
                    selector1.applyExpandedState();
                    selector1.refreshViews();
                }
                return Unit.INSTANCE;

            default:
                throw null;
        }
    }
}
