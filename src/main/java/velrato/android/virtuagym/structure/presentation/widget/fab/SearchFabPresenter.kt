package velrato.android.virtuagym.structure.presentation.widget.fab

/**
 * A search button that opens a search field: the button shows the field with the keyboard, each
 * query change goes to the screen, and an empty field closes again when it loses focus.
 */
class SearchFabPresenter {

    interface SearchFabView {
        fun setSearchQuery(newText: String?)
        fun getQueryLength(): Int
        fun clearSearchViewFocus()
        fun showSearchField()
        fun hideSearchField()
        fun showSoftKeyboard()
        fun hideSoftKeyboard()

        /** A screen whose search button is a fab hides it while the field shows. */
        fun hideFab() {}

        /** The activity browser's name for [showSoftKeyboard]. */
        fun showKeyboard() = showSoftKeyboard()
    }

    lateinit var view: SearchFabView

    fun onFabClicked() {
        view.showSearchField()
        view.showSoftKeyboard()
    }

    fun onQueryChanged(newText: String?) {
        view.setSearchQuery(newText)
    }

    fun onQuerySubmitted() {
        view.hideSoftKeyboard()
        view.clearSearchViewFocus()
    }

    fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus && view.getQueryLength() == 0) {
            view.hideSearchField()
            view.hideSoftKeyboard()
        }
    }
}
