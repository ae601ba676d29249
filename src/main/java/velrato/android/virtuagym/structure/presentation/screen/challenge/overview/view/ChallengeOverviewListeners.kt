package velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.challenge.overview.grid.ChallengeGridAdapter
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import kotlinx.android.synthetic.main.activity_challenge_overview.*

/** Headers take the grid's whole row, challenges one of its two columns. */
class ChallengeSpanSizeLookup(val activity: ChallengeOverviewActivity) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val viewType = activity.grid.adapter!!.getItemViewType(position)
        return if (viewType == ChallengeGridAdapter.GRID_ITEM_VIEW_TYPE) 1 else 2
    }
}

/** The next page of the current query's challenges. */
class ChallengePaginationListener(val activity: ChallengeOverviewActivity) : RecyclerViewPaginationHandler.PageListener {

    override fun onLoadNextPage(page: Int) {
        activity.presenter.searchChallenges(activity.presenter.query, page)
    }
}

/** Pulling down loads the current query again from its first page. */
class ChallengeRefreshListener(val activity: ChallengeOverviewActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.setSearchQuery(activity.presenter.query)
    }
}

/** The search button opens the search field. */
class ChallengeFabClickListener(val activity: ChallengeOverviewActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.searchFabPresenter.onFabClicked()
    }
}
