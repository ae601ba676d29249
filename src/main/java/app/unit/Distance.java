/*
 * Immutable distance: a value rounded to one decimal place, paired with its unit.
 */
package app.unit;

import androidx.annotation.FloatRange;

import java.util.Locale;

public class Distance {

    public final float value;
    public final DistanceUnit unit;

    public Distance(@FloatRange(from = 0) float value,
                    DistanceUnit unit) {
        // The English locale keeps '.' as the separator so parseFloat accepts the text; 3.14
        // becomes "3.1" and then 3.1.
        this.value = Float.parseFloat(String.format(Locale.ENGLISH,"%.1f", value));
        this.unit = unit;
    }
}
