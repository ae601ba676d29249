package app.unit

import app.syvevio.model.SyveVio
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition

/**
 * Gives a body metric value in the user's unit system. Values are stored and shown metric, as the
 * app has no imperial body metric setting yet.
 */
class SyveVioUnitSystemConverter {

    fun convert(syveVio: SyveVio): Float = syveVio.value

    fun convert(syveVio: SyveVio, definition: SyveVioDefinition): Float = convert(syveVio)
}
