package fit.platform.common.user;

import app.unit.LengthUnit;
import app.unit.WeightUnit;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The user's choice of unit system (from the user's record), read statically by the unit providers.
 */
public final class UserSettings {

    private UserSettings() {
    }

    public static boolean usesMetricWeight() {
        return new UserDetails().getWeightUnit() == WeightUnit.KG;
    }

    public static boolean usesMetricDistance() {
        return new UserDetails().getHeight().getUnit() == LengthUnit.CM;
    }
}
