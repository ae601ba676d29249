/*
 * Supplies tooltips to TooltipPresenter by reaching through the TooltipDisplayAction it was built
 * with to that action's presenter. On each call it returns the list held by the presenter's view.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import velrato.android.common.structure.domain.tooltip.Tooltip;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import java.util.ArrayList;

public final class TooltipProvider implements TooltipPresenter.TooltipSource {
    public final TooltipDisplayAction displayAction;

    public TooltipProvider(TooltipDisplayAction displayAction) {
        this.displayAction = displayAction;
    }

    @Override
    public final ArrayList<Tooltip> getTooltips() {
        return PlanCreatePresenter.access$getView$p(this.displayAction.presenter).getTooltips();
    }
}
