package app.syvevio.chart

/**
 * An item in the pie chart.
 */
class PieChartItem(title: String?, val value: Float, val color: Int) {

    /**
     * Title is set only by the constructor; the two-argument form leaves it null.
     */
    var title: String? = title
        private set

    companion object {}

    constructor(value: Float, color: Int) : this(null, value, color)

}
