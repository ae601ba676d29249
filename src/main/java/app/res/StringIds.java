package app.res;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds one string resource id per name, for code that reads them without the R class.
 */
public final class StringIds {
    public static final int cm = R.string.cm;
    public static final int distance_imperial = R.string.distance_imperial;
    public static final int distance_metric = R.string.distance_metric;
    public static final int distance_unit_imperial = R.string.distance_unit_imperial;
    public static final int distance_unit_metric = R.string.distance_unit_metric;
    public static final int duration_hours_veryshort = R.string.duration_hours_veryshort;
    public static final int duration_minutes_veryshort = R.string.duration_minutes_veryshort;
    public static final int duration_seconds_veryshort = R.string.duration_seconds_veryshort;
    public static final int inch = R.string.inch;
    public static final int speed_imperial = R.string.speed_imperial;
    public static final int speed_metric = R.string.speed_metric;
    public static final int speed_unit_imperial = R.string.speed_unit_imperial;
    public static final int speed_unit_metric = R.string.speed_unit_metric;
    public static final int weight_unit_imperial = R.string.weight_unit_imperial;
    public static final int weight_unit_metric = R.string.weight_unit_metric;
}
