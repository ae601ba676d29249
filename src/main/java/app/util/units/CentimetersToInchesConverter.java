/*
 * Converts centimeters to inches, dropping the sign; 5.08 gives 2.0.
 */
package app.util.units;

public class CentimetersToInchesConverter {

    public float convert(float centimeters) {
        return (Math.abs(centimeters) * 1.0f) / 2.54f;
    }
}
