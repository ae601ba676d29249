/*
 * Turns PieChartItem values and colors into an MPAndroidChart PieDataSet, keeping entries and
 * colors in the same order. Slices do not grow when selected, and value labels are hidden with
 * transparent text.
 */
package app.syvevio.chart

import android.graphics.Color
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class PieChartDataSet
constructor(val items: List<PieChartItem>) {

    companion object {

        fun createDataSet(items: List<PieChartItem>, sliceSpace: Float?): PieDataSet {
            val itemValues = items.map { PieEntry(it.value) }
            val itemColors = items.map { it.color }

            val dataSet = PieDataSet(itemValues, "")
            // A null sliceSpace means no gap between slices.
            dataSet.setSliceSpace(sliceSpace ?: 0f)
            dataSet.selectionShift = 0f
            dataSet.valueTextColor = Color.TRANSPARENT
            dataSet.setColors(itemColors)
            return dataSet
        }

    }

}
