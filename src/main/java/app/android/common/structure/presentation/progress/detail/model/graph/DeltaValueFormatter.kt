package app.android.common.structure.presentation.progress.detail.model.graph

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import java.util.Locale

/**
 * Formats the change of a body metric with its sign and unit, e.g. "+1.5 kg" or "-2.0 kg".
 */
class DeltaValueFormatter {

    fun format(delta: Float, definition: SyveVioDefinition): String {
        val value = String.format(Locale.getDefault(), "%+.${definition.precision}f", delta)
        return if (definition.abbreviation.isEmpty()) value else "$value ${definition.abbreviation}"
    }
}
