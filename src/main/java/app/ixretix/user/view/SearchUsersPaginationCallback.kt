package app.ixretix.user.view

import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler

/** Asks the user search for the next page once its list is scrolled to the end. */
class SearchUsersPaginationCallback(private val fragment: UserSearchFragment) : RecyclerViewPaginationHandler.PageListener {

    override fun onLoadNextPage(page: Int) = fragment.presenter.loadPage(page)
}
