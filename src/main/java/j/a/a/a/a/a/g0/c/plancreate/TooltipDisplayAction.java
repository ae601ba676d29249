/*
 * Shows the tooltips for the "workout_list" key through the presenter's tooltipPresenter. It hands
 * over a TooltipProvider built around this action, so the tooltip list is read from the view each
 * time the provider is asked. tooltipPresenter must be set, or invoke throws.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TooltipDisplayAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlanCreatePresenter presenter;

    public TooltipDisplayAction(PlanCreatePresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        TooltipProvider tooltipProvider = new TooltipProvider(this);
        TooltipPresenter tooltipPresenter = this.presenter.tooltipPresenter;
        if (tooltipPresenter != null) {
            tooltipPresenter.showTooltips(tooltipProvider, "workout_list");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
        throw null;
    }
}
