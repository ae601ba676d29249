package app.main.resources.activity.generated;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one view id resource id per name, for code that reads them without the R class.
 */
public final class Ids {
    public static final int activity_note = R.id.activity_note;
    public static final int main_stat_holder = R.id.main_stat_holder;
    public static final int sets = R.id.sets;
}
