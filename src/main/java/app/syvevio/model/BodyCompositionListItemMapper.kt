package app.syvevio.model

import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper
import app.resources.ResourceProvider
import app.unit.SyveVioUnitSystemConverter
import java.util.Locale

/**
 * Builds the body composition row of a measured value: its definition's name, the percentage and
 * the type's colour. Null for a type that is not part of body composition.
 */
class BodyCompositionListItemMapper {

    lateinit var definitionDataMapper: SyveVioDefinitionDataMapper
    lateinit var resourceRetriever: ResourceProvider
    lateinit var syveVioUnitSystemConverter: SyveVioUnitSystemConverter

    fun map(syveVio: SyveVio): BodyCompositionListItem? {
        val colorRes = bodyCompositionColorRes(syveVio.type)
        if (colorRes == 0) {
            return null
        }
        val name = definitionDataMapper.findByType(syveVio.type)?.name ?: ""
        val value = String.format(Locale.getDefault(), "%.1f %s", syveVioUnitSystemConverter.convert(syveVio), "%")
        return BodyCompositionListItem(syveVio.type, name, value, resourceRetriever.getColor(colorRes), true)
    }
}
