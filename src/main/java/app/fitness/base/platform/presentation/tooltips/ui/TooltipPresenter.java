package app.fitness.base.platform.presentation.tooltips.ui;

/**
 * Shows the screens' one-time tooltips. The activity browser's presenter holds one with the view
 * that shows them.
 */
public class TooltipPresenter {

    /** The screen part that shows a tooltip. */
    public interface TooltipView {
    }
}
