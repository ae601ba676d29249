package app.home.overview.presenter

import androidx.fragment.app.Fragment
import app.android.fitness.structure.domain.model.notification.Notification
import app.android.fitness.structure.presentation.common.bottomnavigation.presenter.BottomNavigationPresenter
import app.android.fitness.structure.presentation.screen.notification.view.NotificationCenterFragment
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem
import app.core.shared.lib.data.scheduler.RxSchedulers
import rx.subscriptions.CompositeSubscription
import kotlin.math.min

/**
 * Drives the home screen's bottom navigation: loads the tabs once, keeps the selected tab, tells a
 * newly selected tab's page that it is shown (and the left one that it is not), and shows the notification center's unread count.
 */
class HomeNavigationPresenter(val homeScreenTabsInteractor: HomeScreenTabsInteractor) {

    lateinit var view: View

    var selectedTab = 0

    var tabsLoaded = false

    var clubTabsLoaded = false

    var clubId = 0L

    val subscriptions = CompositeSubscription()

    /** The fixed tabs show at once; the club's tabs replace them once its settings are loaded. */
    fun resume() {
        if (!tabsLoaded) {
            tabsLoaded = true
            showTabs(homeScreenTabsInteractor.loadTabs())
        }
        if (!clubTabsLoaded) {
            subscriptions.add(RxSchedulers.applySchedulers(homeScreenTabsInteractor.loadClubTabs(clubId)).subscribe({ clubTabs ->
                clubTabsLoaded = true
                if (clubTabs.isNotEmpty()) {
                    homeScreenTabsInteractor.tabs = clubTabs
                    selectedTab = 0
                    showTabs(clubTabs)
                }
            }, { }))
        }
        view.setNavigationColors()
    }

    private fun showTabs(tabs: MutableList<BottomNavItem>) {
        view.updateNavigationItems(tabs)
        view.reloadPages()
        view.showCurrentSelectedTab(min(selectedTab, tabs.size - 1))
    }

    fun pause() {
        subscriptions.clear()
    }

    fun onTabSelected(position: Int, wasSelected: Boolean) {
        val leftPage = homeScreenTabsInteractor.tabs.getOrNull(selectedTab)?.fragment
        selectedTab = position
        view.onTabClicked(position)
        if (!wasSelected) {
            (leftPage as? BottomNavigationPresenter.BottomNavItemView)?.onViewStopped()
            view.showCurrentSelectedTab(position)
            homeScreenTabsInteractor.tabs.getOrNull(position)?.let { selectPage(it.fragment) }
        }
    }

    private fun selectPage(page: Fragment) {
        when (page) {
            is BottomNavigationPresenter.BottomNavItemView -> page.onViewStarted()
            is BottomNavItem.BottomNavItemView -> page.onBottomNavTabSelected()
        }
    }

    /** The notification center's tab counts its notifications that were not seen yet. */
    fun showUnreadNotifications(notifications: List<Notification>) {
        val position = homeScreenTabsInteractor.tabs.indexOfFirst { it.fragment is NotificationCenterFragment }
        if (position >= 0) {
            view.setUnreadNotificationsAmount(position, notifications.count { !it.viewed })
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
