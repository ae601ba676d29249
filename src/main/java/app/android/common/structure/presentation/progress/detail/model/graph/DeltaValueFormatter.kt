package app.android.common.structure.presentation.progress.detail.model.graph

import app.unit.SyveVioUnitSystemConverter
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import java.util.Locale

/**
 * Formats the change of a body metric with its sign and the user's unit, e.g. "+1.5 kg" or "-2.0 kg".
 */
class DeltaValueFormatter {

    fun format(delta: Float, definition: SyveVioDefinition): String {
        val value = String.format(Locale.getDefault(), "%+.${definition.precision}f", delta)
        val unit = SyveVioUnitSystemConverter().unit(definition.abbreviation)
        return if (unit.isEmpty()) value else "$value $unit"
    }
}
