package velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model

import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

/**
 * A tab of the home screen's bottom navigation: its title and the page it shows.
 */
class BottomNavItem(title: String, val fragment: Fragment) : AHBottomNavigationItem(title) {

    /** A page shown by a bottom navigation tab; it is told when its tab is selected, reselected or left. */
    interface BottomNavItemView {
        fun getInstance(): Fragment = this as Fragment
        fun onBottomNavTabSelected()
        fun onBottomNavTabReselected()
        fun onBottomNavTabDeselected()
        /** A page that keeps no selection of its own counts as selected while it is shown. */
        fun isScreenSelected(): Boolean = getInstance().isVisible
        fun animateIn(animation: Int)
        fun animateOut(animation: Int)
        fun setActionbarTitle(title: String?)
    }
}
