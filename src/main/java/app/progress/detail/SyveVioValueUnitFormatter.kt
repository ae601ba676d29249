package app.progress.detail

import app.syvevio.model.SyveVio
import app.unit.SyveVioUnitSystemConverter
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import java.util.Locale

/**
 * Formats a body metric value with its definition's precision, in the user's unit, e.g. "81.5 kg".
 */
class SyveVioValueUnitFormatter {

    fun format(syveVio: SyveVio, definition: SyveVioDefinition): String {
        val converter = SyveVioUnitSystemConverter()
        val value = String.format(Locale.getDefault(), "%.${definition.precision}f", converter.convert(syveVio, definition))
        val unit = converter.unit(definition.abbreviation)
        return if (unit.isEmpty()) value else "$value $unit"
    }
}
