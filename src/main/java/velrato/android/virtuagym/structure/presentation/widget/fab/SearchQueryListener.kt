package velrato.android.virtuagym.structure.presentation.widget.fab

import androidx.appcompat.widget.SearchView

/** Hands the search field's query changes to the search button's presenter. */
class SearchQueryListener(val presenter: SearchFabPresenter) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        presenter.onQuerySubmitted()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        presenter.onQueryChanged(newText)
        return true
    }
}
