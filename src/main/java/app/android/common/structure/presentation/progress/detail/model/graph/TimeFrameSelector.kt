package app.android.common.structure.presentation.progress.detail.model.graph

import app.resources.ResourceProvider
import app.unit.Timestamp
import rx.Single
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import velrato.android.virtuagym.pro.zonazero.R
import java.util.Calendar

/**
 * Offers the timeframes of its factory to pick from.
 */
class TimeFrameSelector(val timeframeFactory: TimeframeFactory) {

    /** The position of the chosen timeframe. */
    var selectedIndex = 0

    fun getTimeFrameNames(): List<String> = timeframeFactory.timeframes.map { it.title }

    fun selectedPosition(): Int = selectedIndex

    fun select(position: Int) {
        selectedIndex = position
    }

    /** The chosen timeframe, to load the definition's values over. */
    fun loadTimeFrame(definition: SyveVioDefinition): Single<Timeframe> = Single.just(timeframeFactory.timeframes[selectedIndex])
}

/**
 * Holds the timeframes and builds new ones that end now.
 */
class TimeframeFactory(val resourceRetriever: ResourceProvider) {
    val timeframes: MutableList<Timeframe> = mutableListOf()

    /** The moment [amount] units of the calendar [field] from now. */
    fun createPeriod(field: Int, amount: Int): Timestamp {
        val calendar = Calendar.getInstance()
        calendar.add(field, amount)
        return Timestamp.ofMillis(calendar.timeInMillis)
    }

    /** The timeframe that holds everything up to now. */
    fun createTimeframe(): Timeframe {
        return Timeframe(resourceRetriever.getString(R.string.timeframe_all_time),
                Timestamp.ofMillis(0L),
                resourceRetriever.getString(R.string.timeframe_all_time_description))
    }
}
