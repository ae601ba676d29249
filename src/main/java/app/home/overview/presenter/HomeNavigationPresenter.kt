package app.home.overview.presenter

import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem
import kotlin.math.min

/**
 * Drives the home screen's bottom navigation: loads the tabs once and keeps the selected tab.
 */
class HomeNavigationPresenter(val homeScreenTabsInteractor: HomeScreenTabsInteractor) {

    lateinit var view: View

    var selectedTab = 0

    var tabsLoaded = false

    fun resume() {
        if (!tabsLoaded) {
            tabsLoaded = true
            val tabs = homeScreenTabsInteractor.loadTabs()
            view.updateNavigationItems(tabs)
            view.reloadPages()
            view.showCurrentSelectedTab(min(selectedTab, tabs.size - 1))
        }
        view.setNavigationColors()
    }

    fun pause() {
    }

    fun onTabSelected(position: Int, wasSelected: Boolean) {
        selectedTab = position
        view.onTabClicked(position)
        if (!wasSelected) {
            view.showCurrentSelectedTab(position)
        }
    }

    interface View {
        fun updateNavigationItems(items: MutableList<BottomNavItem>)
        fun reloadPages()
        fun showCurrentSelectedTab(position: Int)
        fun onTabClicked(index: Int)
        fun setNavigationColors()
        fun setUnreadNotificationsAmount(position: Int, numberOfUnread: Int)
        fun getCommunityTab(): HomeCommunityFragment?
    }
}
