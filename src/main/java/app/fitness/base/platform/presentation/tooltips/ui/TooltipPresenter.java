package app.fitness.base.platform.presentation.tooltips.ui;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

import velrato.android.common.structure.domain.tooltip.Tooltip;

import java.util.ArrayList;

/**
 * Shows a screen's tooltips one at a time, each once, while the help settings have them on: the keys
 * of the tooltips shown or dismissed are kept in preferences under "tooltip.", which turning them on
 * again clears.
 */
public class TooltipPresenter {

    public interface View {
        ArrayList<Tooltip> getTooltips();
    }

    /** The screen part that shows a tooltip (the activity browser's, the diary day's and the workout dialog's). */
    public interface TooltipView extends View {
    }

    /** The older workout editor's name for the part that gives the tooltips. */
    public interface TooltipSource extends View {
    }

    private PopupWindow shown;
    private View lastView;

    /** Shows the first tooltip of the view that is on screen and was not shown before. */
    public void showTooltips(View view, String screen) {
        SharedPreferences prefs = common.AppBase.prefs.sharedPreferences;
        if (!prefs.getBoolean("profile.tooltip_enalbled", true)) {
            return;
        }
        lastView = view;
        for (Tooltip tooltip : view.getTooltips()) {
            if (!tooltip.isVisible()) {
                continue;
            }
            String key = "tooltip." + tooltip.key;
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

    /** The cardio panel's form: shows the tip of that key of the last view, once, while tips are on. */
    public void show(String key) {
        SharedPreferences prefs = common.AppBase.prefs.sharedPreferences;
        if (lastView == null || !prefs.getBoolean("profile.tooltip_enalbled", true) || prefs.getBoolean("tooltip." + key, false)) {
            return;
        }
        for (Tooltip tooltip : lastView.getTooltips()) {
            if (key.equals(tooltip.key) && tooltip.isVisible()) {
                prefs.edit().putBoolean("tooltip." + key, true).apply();
                dismiss();
                shown = tooltip.show();
                return;
            }
        }
    }

    /** Whether the tip of that key is due (tips on, not seen yet); a due tip counts as seen from now on. */
    public boolean claim(String key) {
        SharedPreferences prefs = common.AppBase.prefs.sharedPreferences;
        if (!prefs.getBoolean("profile.tooltip_enalbled", true) || prefs.getBoolean("tooltip." + key, false)) {
            return false;
        }
        prefs.edit().putBoolean("tooltip." + key, true).apply();
        return true;
    }

    /** The activity browser's name for {@link #show(String)}. */
    public void showTooltipForOnce(String key) {
        show(key);
    }

    /** A tip that is dismissed is remembered and not shown again. */
    public void dismissTooltip(String key) {
        common.AppBase.prefs.sharedPreferences.edit().putBoolean("tooltip." + key, true).apply();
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
