/*
 * Immutable speed: a value rounded to one decimal place, paired with its unit.
 */
package app.unit;

import androidx.annotation.FloatRange;

import java.util.Locale;

public class Speed {

    public final float value;
    public final SpeedUnit unit;

    public Speed(@FloatRange(from = 0) float value,
                 SpeedUnit unit) {
        // Rounds the same way as Distance, so 12.46 formats to "12.5" and parses back as 12.5.
        this.value = Float.parseFloat(String.format(Locale.ENGLISH,"%.1f", value));
        this.unit = unit;
    }
}
