package app.util.units;

import app.unit.Weight;
import app.unit.WeightUnit;

/**
 * Converts weights between the user's unit and kilograms.
 */
public class WeightConverter {

    public static final float POUNDS_PER_KILOGRAM = 2.20462f;

    /** The weight in kilograms; a weight in pounds is converted, one in kilograms kept. */
    public Weight convert(Weight weight) {
        if (weight.getUnit() == WeightUnit.LBS) {
            return new Weight(weight.getValue() / POUNDS_PER_KILOGRAM, WeightUnit.KG);
        }
        return weight;
    }
}
