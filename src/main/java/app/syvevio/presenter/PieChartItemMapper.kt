/*
 * Maps each body metric value to one pie slice, in the same order. A slice's size is the value
 * converted to the user's units, and its colour comes from its type.
 */
package app.syvevio.presenter

import app.resources.ResourceProvider
import app.syvevio.chart.PieChartItem
import app.syvevio.model.SyveVio
import app.syvevio.model.bodyCompositionColorRes
import app.unit.SyveVioUnitSystemConverter

/**
 * Turns measured body composition values into pie slices in the type's colour.
 */
class PieChartItemMapper {

    lateinit var resourceRetriever: ResourceProvider
    lateinit var syveVioUnitSystemConverter: SyveVioUnitSystemConverter

    /**
     * Both lateinit fields must be set before a non-empty list is mapped. An empty list returns an
     * empty list without touching them.
     */
    fun map(syveVios: List<SyveVio>): List<PieChartItem> = syveVios.map {
        PieChartItem(syveVioUnitSystemConverter.convert(it), resourceRetriever.getColor(bodyCompositionColorRes(it.type)))
    }
}
