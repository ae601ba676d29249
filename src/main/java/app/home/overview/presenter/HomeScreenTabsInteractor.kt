package app.home.overview.presenter

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.fitness.pro.structure.presentation.screen.home.list.view.HomeListFragment
import app.android.fitness.structure.presentation.screen.notification.view.NotificationCenterFragment
import app.home.custom.model.CustomHomeScreenTileRepository
import app.velteren.webview.ClubWebSchedule
import rx.Single
import schedule.overview.view.ScheduleFragment
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.NavigationItemJsonModel
import velrato.android.common.structure.domain.model.club.navigationitem.NavigationItem
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem

/**
 * Builds the home screen's bottom tabs: the home card list first, then the club's navigation items
 * (visible, not deleted, shown to the user's Pro status, in their menu order) whose link has a page
 * here, then the community tab and the notification center. Without such items the fixed tabs stay:
 * the home card list, the community tab and the notification center.
 */
class HomeScreenTabsInteractor(val context: Context, val tileRepository: CustomHomeScreenTileRepository, val userDetails: UserDetails) {

    var tabs: MutableList<BottomNavItem> = arrayListOf()

    fun loadTabs(): MutableList<BottomNavItem> {
        tabs = arrayListOf(BottomNavItem(context.getString(R.string.home_tab_home), HomeListFragment()),
                BottomNavItem(context.getString(R.string.home_tab_community), HomeCommunityFragment()),
                BottomNavItem(context.getString(R.string.notification_center_title), NotificationCenterFragment()))
        return tabs
    }

    /** The club's tabs between the home tab and the fixed ones; none for a user of no club or a club that configures none. */
    fun loadClubTabs(clubId: Long): Single<MutableList<BottomNavItem>> {
        if (clubId == 0L) {
            return Single.just(arrayListOf())
        }
        return tileRepository.retrieve(clubId).map { settings ->
            val clubTabs = navigationItems(settings).mapNotNull { item -> page(item)?.let { BottomNavItem(item.title, it) } }
            if (clubTabs.isEmpty()) arrayListOf() else (listOf(BottomNavItem(context.getString(R.string.home_tab_home), HomeListFragment())) + clubTabs +
                    BottomNavItem(context.getString(R.string.home_tab_community), HomeCommunityFragment()) +
                    BottomNavItem(context.getString(R.string.notification_center_title), NotificationCenterFragment())).toMutableList()
        }
    }

    fun navigationItems(settings: ClubAppSettingsJsonModel): List<NavigationItem> {
        return (settings.navigation_items ?: emptyList()).filterNotNull().mapNotNull { navigationItem(settings.club_id, it) }
                .filter { it.isEnabled && !it.isHidden && isShownTo(it.visibility) }
                .sortedBy { it.position }
    }

    private fun navigationItem(clubId: Long, json: NavigationItemJsonModel): NavigationItem? {
        val visibility = try {
            NavigationItem.Visibility.fromInt(json.pro_only)
        } catch (exception: NavigationItem.Visibility.UnknownNavigationItemVisibility) {
            return null
        }
        val route = json.android_link?.let { Uri.parse(it).path }
        return NavigationItem(json.navigation_item_id, clubId, json.menu_item_visible, json.menu_item_label ?: "", json.menu_item_order,
                json.menu_item_icon_android, false, false, json.android_link, 0, json.menu_item_label, json.menu_item_icon_android,
                visibility, route, null, json.deleted != 0)
    }

    private fun isShownTo(visibility: NavigationItem.Visibility): Boolean {
        return when (visibility) {
            NavigationItem.Visibility.EVERYONE -> true
            NavigationItem.Visibility.PRO_MEMBERS -> userDetails.isPro()
            NavigationItem.Visibility.NON_PRO_MEMBERS -> !userDetails.isPro()
        }
    }

    /** The page of an item's route, as the deep link handler opens it (the club schedule, native or on the web). */
    private fun page(item: NavigationItem): Fragment? {
        if (item.route?.startsWith("/fitness/club/schedule") == true) {
            return if (userDetails.hasScheduleWebview()) ClubWebSchedule() else ScheduleFragment()
        }
        return null
    }

    fun getCommunityTab(): HomeCommunityFragment? {
        return tabs.map { it.fragment }.filterIsInstance<HomeCommunityFragment>().firstOrNull()
    }
}
