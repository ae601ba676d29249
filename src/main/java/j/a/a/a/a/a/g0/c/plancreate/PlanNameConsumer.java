/*
 * Stores the received string as the plan's imageUrl, using an empty string for null, and marks the
 * plan modified. It then runs onComplete, so the callback sees the updated plan.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.workout.privacy.ElraLor;
import kotlin.jvm.functions.Function0;
import rx.functions.Action1;

public final class PlanNameConsumer<T> implements Action1 {
    public final Function0 onComplete;
    public final PlanCreatePresenter presenter;

    public PlanNameConsumer(PlanCreatePresenter presenter, Function0 onComplete) {
        this.presenter = presenter;
        this.onComplete = onComplete;
    }

    @Override
    public void call(Object obj) {
        String str = (String) obj;
        ElraLor elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        if (str == null) {
            str = "";
        }
        elraLor.imageUrl = str;
        elraLor.markModified();
        this.onComplete.invoke();
    }
}
