package app.fitness.base.platform.presentation.tooltips.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import velrato.android.common.structure.domain.tooltip.Tooltip;

import java.util.ArrayList;

/**
 * Shows a screen's tooltips one at a time, each once: the keys of the tooltips shown are kept in
 * preferences.
 */
public class TooltipPresenter {

    public interface View {
        ArrayList<Tooltip> getTooltips();
    }

    /** The screen part that shows a tooltip (the activity browser's, the diary day's and the workout dialog's). */
    public interface TooltipView extends View {
    }

    private PopupWindow shown;

    /** Shows the first tooltip of the view that is on screen and was not shown before. */
    public void showTooltips(View view, String screen) {
        for (Tooltip tooltip : view.getTooltips()) {
            if (!tooltip.isVisible()) {
                continue;
            }
            SharedPreferences prefs = tooltip.anchorView.getContext().getSharedPreferences("tooltips", Context.MODE_PRIVATE);
            String key = screen + "." + tooltip.key;
            if (!prefs.getBoolean(key, false)) {
                prefs.edit().putBoolean(key, true).apply();
                dismiss();
                shown = tooltip.show();
                return;
            }
        }
    }

    /** The diary day's name for showTooltips. */
    public void show(TooltipView view, String screen) {
        showTooltips(view, screen);
    }

    /** A tip that is dismissed is remembered and not shown again. */
    public void dismissTooltip(String key) {
        common.AppBase.prefs.sharedPreferences.edit().putBoolean("tooltip_dismissed." + key, true).apply();
    }

    /** A screen that leaves the foreground takes its shown tip with it. */
    public void onPause() {
        dismiss();
    }

    public void dismiss() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
