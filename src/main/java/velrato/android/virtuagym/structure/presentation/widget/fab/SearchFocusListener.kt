package velrato.android.virtuagym.structure.presentation.widget.fab

import android.view.View

/** Hands the search field's focus changes to the search button's presenter. */
class SearchFocusListener(val presenter: SearchFabPresenter) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        presenter.onFocusChanged(hasFocus)
    }
}
