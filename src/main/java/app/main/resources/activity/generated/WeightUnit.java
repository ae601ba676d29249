package app.main.resources.activity.generated;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one string resource id per name, for code that reads them without the R class.
 */
public final class WeightUnit {
    public static final int activity_player_edit_external_activity_warning = R.string.activity_player_edit_external_activity_warning;
    public static final int edit_set = R.string.edit_set;
    public static final int warning = R.string.warning;
}
