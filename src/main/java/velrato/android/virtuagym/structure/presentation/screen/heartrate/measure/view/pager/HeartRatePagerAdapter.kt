/*
 * Serves the measure screen's pages from a list that is set from outside. The pager reads the
 * count and items by position, and only the visible page is resumed.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The measure screen's pages. */
class HeartRatePagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var pages: List<Fragment> = emptyList()

    /**
     * Throws for a position beyond the list.
     */
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
