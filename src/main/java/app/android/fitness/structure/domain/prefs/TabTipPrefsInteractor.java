package app.android.fitness.structure.domain.prefs;

/**
 * The coach tabs' tips; whether a tab's tip shows is kept in the preferences
 * (coach.tab_tip_*_enabled), which the screens read.
 */
public class TabTipPrefsInteractor {
}
