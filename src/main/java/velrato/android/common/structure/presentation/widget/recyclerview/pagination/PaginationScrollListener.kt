package velrato.android.common.structure.presentation.widget.recyclerview.pagination

import androidx.recyclerview.widget.RecyclerView

/** Tells the pagination handler each scroll of its list. */
class PaginationScrollListener(val handler: RecyclerViewPaginationHandler) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        handler.onScrolled()
    }
}
