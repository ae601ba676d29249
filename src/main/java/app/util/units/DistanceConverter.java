/*
 * Converts between kilometers and miles at 1.60934 kilometers per mile; both directions return the
 * magnitude and drop the sign.
 */
package app.util.units;

import velrato.android.common.structure.domain.UserDetails;

public class DistanceConverter {

    public UserDetails unitSettings;

    public float kilometersToMiles(float f) {
        return (Math.abs(f) * 1.0f) / 1.60934f;
    }

    public float milesToKilometers(float f) {
        return Math.abs(f) * 1.60934f;
    }
}
