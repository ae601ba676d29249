package app.fitness.base.platform.presentation.tooltips.ui

import common.AppBase

/**
 * The one-time tips over a screen: a tip that is dismissed is remembered and not shown again.
 */
class TooltipPresenter {

    fun dismissTooltip(key: String) {
        AppBase.prefs.sharedPreferences.edit().putBoolean("tooltip_dismissed.$key", true).apply()
    }

    /** A screen that leaves the foreground keeps its tips for its next start: none is dismissed. */
    fun onPause() {
    }

    /** A screen that shows tips. */
    interface TooltipView
}
