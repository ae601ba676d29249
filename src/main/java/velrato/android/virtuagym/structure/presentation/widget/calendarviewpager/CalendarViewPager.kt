package velrato.android.virtuagym.structure.presentation.widget.calendarviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The schedule's pager of days: one page a day, swiped or stepped by the date buttons.
 */
class CalendarViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
