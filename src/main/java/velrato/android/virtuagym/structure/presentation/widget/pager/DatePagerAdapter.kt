package velrato.android.virtuagym.structure.presentation.widget.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.unit.Timestamp

/**
 * Pages of dates around today: page TODAY_PAGE is today's day (or week), each page before or
 * after it one day (or week) earlier or later. Subclasses build the page of a date.
 */
abstract class DatePagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    enum class PageType(val days: Int) { DAY(1), WEEK(7) }

    abstract fun createFragment(timestamp: Timestamp, position: Int): Fragment

    abstract fun getPageType(): PageType

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment =
        createFragment(Timestamp.startOfDayOffset((position - TODAY_PAGE) * getPageType().days), position)

    companion object {
        const val TODAY_PAGE = 500
        const val PAGE_COUNT = 2 * TODAY_PAGE + 1
    }
}
