package app.common;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one string or plurals resource id per name, for code that reads them without the R class.
 */
public final class SubtitleStringIds {
    public static final int habit_cardio_settings_subtitle = R.plurals.habit_cardio_settings_subtitle;
    public static final int habit_steps_settings_subtitle = R.string.habit_steps_settings_subtitle;
    public static final int habit_strength_settings_subtitle = R.plurals.habit_strength_settings_subtitle;
}
