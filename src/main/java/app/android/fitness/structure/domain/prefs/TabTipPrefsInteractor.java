package app.android.fitness.structure.domain.prefs;

import common.AppBase;

/**
 * The coach tabs' tips; whether a tab's tip shows is kept in the preferences
 * (coach.tab_tip_*_enabled), which the screens read.
 */
public class TabTipPrefsInteractor {

    /** A tab's tip shows until it is hidden for good. */
    public boolean isTabTipEnabled(String tab) {
        return AppBase.prefs.getBoolean("coach.tab_tip_" + tab + "_enabled", true);
    }

    public void disableTabTip(String tab) {
        AppBase.prefs.sharedPreferences.edit().putBoolean("coach.tab_tip_" + tab + "_enabled", false).apply();
    }
}
