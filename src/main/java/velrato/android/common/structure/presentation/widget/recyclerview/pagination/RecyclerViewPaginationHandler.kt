package velrato.android.common.structure.presentation.widget.recyclerview.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks its listener for the next page of a list once the user scrolled to its end and the pages
 * loaded so far were full (pageSize items each).
 */
class RecyclerViewPaginationHandler(val recyclerView: RecyclerView, val layoutManager: LinearLayoutManager, val pageSize: Int) {

    interface PageListener {
        fun onLoadNextPage(page: Int)
    }

    var pageListener: PageListener? = null
    var page = 1
    private var itemCountAtRequest = 0

    fun onScrolled() {
        val itemCount = layoutManager.itemCount
        if (itemCount > itemCountAtRequest && itemCount >= page * pageSize && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            itemCountAtRequest = itemCount
            page++
            pageListener?.onLoadNextPage(page)
        }
    }

    /** The list starts again from its first page. */
    fun reset() {
        page = 1
        itemCountAtRequest = 0
    }
}
