/*
 * Pages a tab pager from a list of TabItem, where each position gives that tab's fragment and
 * title; it is empty until setTabs, and only the current fragment is resumed.
 */
package velrato.android.common.structure.presentation.pager.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of a tab pager, one fragment a tab, titled by the tab.
 */
class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var tabs: List<TabItem> = emptyList()

    fun setTabs(tabs: List<TabItem>) {
        this.tabs = tabs
        // Makes the pager read the count, pages and titles again.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = tabs[position].fragment

    override fun getCount() = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title
}
