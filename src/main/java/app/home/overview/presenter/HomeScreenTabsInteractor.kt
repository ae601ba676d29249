package app.home.overview.presenter

import android.content.Context
import app.fitness.pro.structure.presentation.screen.home.list.view.HomeListFragment
import app.android.fitness.structure.presentation.screen.notification.view.NotificationCenterFragment
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem

/**
 * Builds the home screen's bottom tabs. Only the tabs whose pages are in the build are listed: the
 * home card list, the community tab and the notification center.
 */
class HomeScreenTabsInteractor(val context: Context) {

    var tabs: MutableList<BottomNavItem> = arrayListOf()

    fun loadTabs(): MutableList<BottomNavItem> {
        tabs = arrayListOf(BottomNavItem(context.getString(R.string.home_tab_home), HomeListFragment()),
                BottomNavItem(context.getString(R.string.home_tab_community), HomeCommunityFragment()),
                BottomNavItem(context.getString(R.string.notification_center_title), NotificationCenterFragment()))
        return tabs
    }

    fun getCommunityTab(): HomeCommunityFragment? {
        return tabs.map { it.fragment }.filterIsInstance<HomeCommunityFragment>().firstOrNull()
    }
}
