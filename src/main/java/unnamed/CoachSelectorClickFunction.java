package unnamed;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.widget.coachselection.MyCoachSelectorView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * super(1) sets the function's arity to one argument. Type 0 picks the male coach and type 1 the
 * female coach: the choice is stored and its video plays. Any other type throws NullPointerException.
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
                    Intrinsics.checkParameterIsNotNull(null, "it");
                }
                MyCoachSelectorView selector = (MyCoachSelectorView) this.coachSelector;
                // State changes only when the male coach is not already picked and no video plays. A
                // repeat click or a click while a video plays does nothing but still returns Unit.
                if (!selector.hasMaleCoach && !selector.videoIsPlaying) {
                    selector.hasMaleCoach = true;
                    selector.setCoachGender();
                    selector.playNewCoachSelectedVideo();
                }
                return Unit.INSTANCE;

            case 1:
                if ((View) p1 == null) {
                    Intrinsics.checkParameterIsNotNull(null, "it");
                }
                MyCoachSelectorView selector1 = (MyCoachSelectorView) this.coachSelector;
                // Picking the female coach mirrors it: nothing changes when she is already picked or
                // a video plays.
                if (selector1.hasMaleCoach && !selector1.videoIsPlaying) {
                    selector1.hasMaleCoach = false;
                    selector1.setCoachGender();
                    selector1.playNewCoachSelectedVideo();
                }
                return Unit.INSTANCE;

            default:
                throw null;
        }
    }
}
