package app.unit

import app.syvevio.model.SyveVio
import app.util.units.WeightConverter
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition

/**
 * Gives a body metric value in the units of the user record (weight_unit, length_unit): a weight
 * stored in kg or lbs shows in the user's weight unit, a length in cm or inch in the user's
 * length unit; other units (%, none) stay as they are.
 */
class SyveVioUnitSystemConverter {

    /** The unit that a metric stored in this unit is shown and logged in for the user. */
    fun unit(unit: String?): String {
        val userDetails = UserDetails()
        return when (unit) {
            WeightUnit.KG.initial, WeightUnit.LBS.initial -> userDetails.weightUnit.initial
            LengthUnit.CM.initial, LengthUnit.INCH.initial -> userDetails.height.unit.initial
            else -> unit ?: ""
        }
    }

    /** The value, stored in this unit, in the user's unit. */
    fun convert(value: Float, unit: String?): Float {
        val userUnit = unit(unit)
        return when {
            unit == WeightUnit.KG.initial && userUnit == WeightUnit.LBS.initial -> value * WeightConverter.POUNDS_PER_KILOGRAM
            unit == WeightUnit.LBS.initial && userUnit == WeightUnit.KG.initial -> value / WeightConverter.POUNDS_PER_KILOGRAM
            unit == LengthUnit.CM.initial && userUnit == LengthUnit.INCH.initial -> value / 2.54f
            unit == LengthUnit.INCH.initial && userUnit == LengthUnit.CM.initial -> value * 2.54f
            else -> value
        }
    }

    fun convert(syveVio: SyveVio): Float = convert(syveVio.value, syveVio.unit)

    /** A value stored without a unit is in its definition's unit. */
    fun convert(syveVio: SyveVio, definition: SyveVioDefinition): Float = convert(syveVio.value, syveVio.unit ?: definition.abbreviation)
}
