/*
 * After a delay, decides between showing the activity player tooltips and signalling the player
 * page bus. If any tooltip in the captured list reports visible, the tooltip presenter shows the
 * tooltips for the "activity_player" key. Otherwise a null is emitted on
 * ActivityPlayerPageBus.INSTANCE.subject.
 */
package workout.presenter;

import velrato.android.common.structure.domain.tooltip.Tooltip;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.fitness.features.workout.screens.activity.player.flow.page.ActivityPlayerPageBus;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TooltipsRunnable implements Runnable {
    public final TooltipsInteractor tooltipsInteractor;
    public final List tooltips;
    public final TooltipPresenter.View view;

    @Override
    public final void run() {
        boolean anyVisible = false;
        // The loop stops at the first visible tooltip. An empty list counts as none visible and
        // takes the bus path.
        for (Object tooltip : tooltips) {
            if (((Tooltip) tooltip).isVisible()) {
                anyVisible = true;
                break;
            }
        }
        if (anyVisible) {
            TooltipPresenter tooltipPresenter = tooltipsInteractor.tooltipPresenter;
            if (tooltipPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
                throw null;
            }
            // The view passed in is the one captured when the runnable was built.
            tooltipPresenter.showTooltips(view, "activity_player");
        } else {
            // Only the interactor's bus field is checked; the signal itself goes through the
            // shared INSTANCE subject.
            if (tooltipsInteractor.activityPlayerPageBus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityPlayerPageBus");
                throw null;
            }
            ActivityPlayerPageBus.INSTANCE.subject.onNext((Void) null);
        }
    }

    public TooltipsRunnable(TooltipsInteractor tooltipsInteractor, List tooltips, TooltipPresenter.View view) {
        this.tooltipsInteractor = tooltipsInteractor;
        this.tooltips = tooltips;
        this.view = view;
    }
}
