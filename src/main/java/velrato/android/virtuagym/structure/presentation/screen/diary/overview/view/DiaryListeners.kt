package velrato.android.virtuagym.structure.presentation.screen.diary.overview.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.unit.Timestamp
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list.DiaryAdapter

/** A tap on a day opens it. */
class DiaryAdapterListener(val activity: DiaryActivity) : DiaryAdapter.Listener {
    override fun onDayClicked(item: DiaryDayItem) {
        activity.presenter.onDayClicked(item)
    }
}

/** Spaces the days, with a wider gap before each new week. */
class DiaryItemDecoration(context: Context, val itemsModel: DiaryAdapter) : RecyclerView.ItemDecoration() {
    private val gap = (4 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val item = itemsModel.items.getOrNull(position)
        val startsWeek = item is DiaryDayItem && item.day.dayOfWeek == item.day.toCalendar().firstDayOfWeek
        outRect.top = if (startsWeek) 4 * gap else gap
    }
}

/** Loads more days near either end of the list and names the first day's month in the toolbar. */
class DiaryScrollListener(val activity: DiaryActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val adapter = recyclerView.adapter as DiaryAdapter
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0) {
            return
        }
        (adapter.items.getOrNull(first) as? DiaryDayItem)?.let { activity.presenter.onFirstVisibleDay(it.day) }
        if (dy < 0 && first <= LOAD_MARGIN) {
            activity.presenter.loadPreviousDays()
        } else if (dy > 0 && last >= adapter.itemCount - 1 - LOAD_MARGIN) {
            activity.presenter.loadNextDays()
        }
    }

    companion object {
        const val LOAD_MARGIN = 3
    }
}

/** The fab opens or closes the quick actions. */
class DiaryFabClickListener(val activity: DiaryActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.updateFabState()
    }
}

/** A day picked in the month calendar is shown in the list. */
class DiaryMonthCalendarListener(val activity: DiaryActivity) : DiaryMonthCalendarFragment.Listener {
    override fun onDateSelected(date: Timestamp) {
        activity.presenter.onMonthCalendarDateSelected(date)
    }
}

/** The today icon of the toolbar goes to today. */
class DiaryCalendarIconClickListener(val activity: DiaryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.presenter.goToToday()
    }
}
