package fit.platform.common.user;

/**
 * The user's choice of unit system, read statically by the unit providers.
 */
public final class UserSettings {
    public static boolean metricWeight = true;
    public static boolean metricDistance = true;

    private UserSettings() {
    }

    public static boolean usesMetricWeight() {
        return metricWeight;
    }

    public static boolean usesMetricDistance() {
        return metricDistance;
    }
}
