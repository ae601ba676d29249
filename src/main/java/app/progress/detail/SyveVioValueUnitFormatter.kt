package app.progress.detail

import app.syvevio.model.SyveVio
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import java.util.Locale

/**
 * Formats a body metric value with its definition's precision and unit, e.g. "81.5 kg".
 */
class SyveVioValueUnitFormatter {

    fun format(syveVio: SyveVio, definition: SyveVioDefinition): String {
        val value = String.format(Locale.getDefault(), "%.${definition.precision}f", syveVio.value)
        return if (definition.abbreviation.isEmpty()) value else "$value ${definition.abbreviation}"
    }
}
