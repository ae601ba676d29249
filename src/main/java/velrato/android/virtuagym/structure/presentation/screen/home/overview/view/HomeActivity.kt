/*
 * Hosts the home screen: a view pager whose pages are the fragments of the bottom-navigation tabs,
 * a floating action menu and the bottom bar itself. Two injected presenters drive it through the
 * view interfaces, pushing tabs, badges, snackbars and dialogs back into the views. onCreate must
 * inject before wiring the presenters, since tab selection and getCommunityTab check whether
 * navigationPresenter is initialized. Launch intents and finished child activities route into the
 * presenters: notification targets and deep links through handleIntentData, and diary, stream and
 * scanner results through onActivityResult. bottomNavigationItems is shared state that HomeAdapter
 * reads for both its page count and its fallback fragments.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.overview.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.snackbar.Snackbar
import d2.e.a.e.d0.e
import core.common.data.util.log.Log2
import common.AppBase
import velrato.android.common.structure.data.analytics.NotificationAnalyticsData
import app.unit.Timestamp
import velrato.android.common.structure.domain.branding.PrimaryColor
import velrato.android.common.structure.domain.extensions.applySystemBarMargins
import velrato.android.common.structure.domain.extensions.onClick
import app.ui.picker.DialogFactory
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.base.FitnessBaseActivity
import app.deeplink.DeepLinkHandler
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem
import app.home.overview.presenter.HomeNavigationPresenter
import app.home.overview.presenter.HomeOverviewPresenter as HomePresenter
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem
import app.navigation.fab.NavigationFabItemHolder
import app.home.navfab.PreDrawListener
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem
import kotlinx.android.synthetic.main.activity_home.*
import app.schedule.overview.view.day.ScheduleDayFragment
import schedule.overview.view.ScheduleFragment
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent
import kotlin.math.min

class HomeActivity : FitnessBaseActivity(), HomePresenter.View, HomeNavigationPresenter.View, AHBottomNavigation.OnTabSelectedListener, ScheduleDayFragment.OnEventItemClickedListener {

    lateinit var presenter: HomePresenter

    lateinit var navigationPresenter: HomeNavigationPresenter

    lateinit var deeplinkHandler: DeepLinkHandler

    lateinit var primaryColor: PrimaryColor

    lateinit var dialogFactory: DialogFactory

    lateinit var homeAdapter: HomeAdapter

    /**
     * Set in onCreate and never cleared, so every onResume of an activity recreated from saved
     * state jumps back to the first tab.
     */
    var hasSavedInstanceState = false
    var snackbar: Snackbar? = null

    /**
     * Replaced whole by updateNavigationItems; HomeAdapter and onEventItemClicked read the tab
     * fragments from here.
     */
    var bottomNavigationItems: MutableList<BottomNavItem> = arrayListOf()

    override fun showSnackbar(text: String) {
        showSnackbar(text, Snackbar.LENGTH_LONG)
    }

    override fun hideSnackbar() {
        snackbar?.dismiss()
    }

    /**
     * Removes every attached fragment except dialogs, one synchronous commitNow each, so the pager
     * starts from an empty manager; back stack entries themselves are not popped.
     */
    fun clearFragmentBackStack() {
        for (fragmentToRemove in this.supportFragmentManager.fragments.filter { it !is DialogFragment }) {
            supportFragmentManager.beginTransaction().remove(fragmentToRemove).commitNow()
        }
    }

    /**
     * Handles a notification target intent or a deep link that opened the home screen.
     */
    fun handleIntentData() {
        // Acts only for a logged-in user and an ACTION_VIEW intent; anything else is ignored.
        val intentAction = intent.action
        // Check launch intent and handle URL
        if (AppBase.prefs.isUserLoggedIn() && Intent.ACTION_VIEW == intentAction) {
            // If user clicked on a push notification, forward the target intent within the notification
            val openedFromNotification = intent.getBooleanExtra("opened_from_notification", false)
            // A notification target is forwarded only if it resolves to an activity in this app's
            // own package; in that case the method returns, so the deep link below is skipped.
            if (openedFromNotification) {
                val analyticsData = intent.getSerializableExtra("extra_notifications_analytics_data") as NotificationAnalyticsData?
                val targetIntent = intent.getParcelableExtra<Intent>("extra_target_intent")
                if (targetIntent != null) {
                    val componentName = targetIntent.resolveActivity(packageManager)
                    if (componentName?.packageName == packageName) {
                        // Analytics are tracked only when the notification carried them, but the
                        // target is started either way.
                        analyticsData?.let {
                            presenter.trackAppResumedWithNotification(it)
                        }
                        startActivity(targetIntent)
                        return
                    }
                }
            }

            // Reached when the intent is not from a notification or its target could not be
            // forwarded; the intent data is then handled as a deep link.
            val uri = intent.data
            if (uri != null) {
                deeplinkHandler.handleDeepLink(uri)
            }
        }
    }

    /**
     * Each call builds a fresh adapter over the current bottomNavigationItems; the limit of 5
     * keeps up to five pages on each side alive, and swiping between pages is turned off.
     */
    fun initViewPager() {
        homeAdapter = HomeAdapter(supportFragmentManager)
        view_pager.adapter = homeAdapter
        view_pager.offscreenPageLimit = 5
        view_pager.setPagingEnabled(false)
    }

    /**
     * Clears the old fragments before building a new adapter, so getItem does not hand back pages
     * from the previous tab set.
     */
    override fun reloadPages() {
        clearFragmentBackStack()
        initViewPager()
        view_pager.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this, view_pager))
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        if (::navigationPresenter.isInitialized) {
            // Clamps the index to the last tab, e.g. position 4 with 3 tabs gives 2; true is
            // returned in both branches, so the bar always accepts the selection.
            val clippedPosition = min(position, bottom_navigation.itemsCount - 1)
            navigationPresenter.onTabSelected(clippedPosition, wasSelected)
            return true
        } else {
            return true
        }
    }

    /**
     * Dismisses any current snackbar first, so at most one is shown at a time.
     */
    fun showSnackbar(text: String, duration: Int) {
        hideSnackbar()
        snackbar = Snackbar.make(view_pager, text, duration)
        snackbar?.show()
    }

    override fun showNavigationItems(items: MutableList<NavigationItem>) {
        // Item taps and taps on the dimmed background both go to the overview presenter.
        fab_button.setItems(items, object : NavigationFabItemHolder.Listener {
            override fun onItemClicked(item: NavigationItem) {
                presenter.onFabItemClicked(item)
            }

            override fun onBackgroundClicked() {
                presenter.collapseFab()
            }
        })
    }

    /**
     * The pager jumps without animation, and the bar is set without calling its tab-selected
     * listener, so onTabSelected does not fire for this change.
     */
    override fun showCurrentSelectedTab(position: Int) {
        view_pager.setCurrentItem(position, false)
        bottom_navigation.setCurrentItem(position, false)
    }

    /**
     * Writes the index into the activity's own intent, so it stays in the extras of the intent
     * this activity holds.
     */
    override fun onTabClicked(index: Int) {
        getIntent().putExtra("extra_selected_tab_position", index)
    }

    /**
     * Returns null until the navigation presenter has been injected.
     */
    override fun getCommunityTab(): HomeCommunityFragment? {
        if (::navigationPresenter.isInitialized) {
            return navigationPresenter.homeScreenTabsInteractor.getCommunityTab()
        } else {
            return null
        }
    }

    /** A class tapped on the schedule tab's day page opens through the schedule tab. */
    override fun onEventItemClicked(item: ScheduleEvent) {
        // Forwards to the first ScheduleFragment among the tab fragments; with no schedule tab the
        // tap does nothing.
        bottomNavigationItems.map { it.fragment }.filterIsInstance<ScheduleFragment>().firstOrNull()?.onEventItemClicked(item)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Codes 1 and 4 read the diary data from a nested "extra_flow_data" bundle, and the !!
            // throws if that bundle is missing.
            1, 4 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val diaryModifiedData = data.getBundleExtra("extra_flow_data")!!.getSerializable("extra_diary_modified_data") as DiaryModifiedData?
                    presenter.openDiary(false, diaryModifiedData?.day ?: null, diaryModifiedData)
                }
            }
            6 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // No data is read here; a new entry stamped with the current time is opened
                    // instead.
                    val newDiary = DiaryModifiedData(Timestamp.now(), sources = 1)
                    presenter.openDiary(false, newDiary.day, newDiary)
                }
            }
            // Passed on whatever the result code, so the presenter decides what a cancelled scan
            // means.
            8 -> {
                presenter.onQrScannerResult(requestCode, resultCode, data)
            }
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    getCommunityTab()?.diaryFragment?.reloadDayDetails()
                }
            }
            18 -> {
                // Only whether the result was RESULT_OK is passed on.
                presenter.acceptActivityResultGeoFencing(resultCode == Activity.RESULT_OK)
            }
            20 -> {
                // Finds the returned stream item by equality in the diary list, copies its comment
                // count onto the listed item and refreshes only that row, stopping at the first
                // match.
                if (data?.hasExtra("extra_stream_item") == true) {
                    if (resultCode == Activity.RESULT_OK) {
                        val streamItem = data.getSerializableExtra("extra_stream_item") as StreamItem?
                        if (streamItem != null) {
                            val diaryFragment = getCommunityTab()?.diaryFragment
                            if (diaryFragment != null) {
                                for ((index, item) in diaryFragment.diaryStreamItems.withIndex()) {
                                    if (item == streamItem) {
                                        (item as StreamItem).numberOfComments = streamItem.numberOfComments
                                        diaryFragment.view.notifyItemChanged(index)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
            25 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Unlike codes 1, 4 and 27, the diary data sits directly in the result extras.
                    val diaryModifiedData = data.getSerializableExtra("extra_diary_modified_data") as DiaryModifiedData?
                    presenter.openDiary(false, diaryModifiedData?.day ?: null, diaryModifiedData)
                }
            }
            27 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val diaryModifiedData = data.getBundleExtra("extra_flow_data")!!.getSerializable("extra_diary_modified_data") as DiaryModifiedData?
                    presenter.openDiary(false, diaryModifiedData?.day ?: null, diaryModifiedData)
                }
            }
        }
        // Called after the request-specific handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)
        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)

        setNonGestureBarColor(R.color.white, screen_container)

        initViewPager()

        fab_button.setParent(screen_container)
        fab_button.isHapticFeedbackEnabled = true
        fab_button.onClick { presenter.onFabClicked() }
        bottom_navigation.setForceTint(true)
        bottom_navigation.setBehaviorTranslationEnabled(false)
        bottom_navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        // Fully transparent, so the container behind the bar shows through.
        bottom_navigation.setDefaultBackgroundColor(0x00000000)
        bottom_navigation.setOnTabSelectedListener(this)
        bottom_navigation.setNotificationBackgroundColor(resources.getColor(R.color.pastel_red))

        screen_container.applySystemBarMargins()
        // Removes fragments left attached from an earlier instance before the pages are built from
        // bottomNavigationItems.
        clearFragmentBackStack()

        val rootView = window.decorView
        // Runs once on the first frame: the listener removes itself, then resumes the postponed
        // enter transition; returning true lets that frame draw.
        rootView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                rootView.viewTreeObserver.removeOnPreDrawListener(this)
                ActivityCompat.startPostponedEnterTransition(this@HomeActivity)
                return true
            }
        })

        // Presenters get their views only after the layout and listeners are set up, so their
        // callbacks find the views ready.
        presenter.view = this
        navigationPresenter.view = this
        hasSavedInstanceState = savedInstanceState != null
        // Any failure while handling the launch intent is logged instead of stopping onCreate.
        try {
            handleIntentData()
        } catch (exception: Exception) {
            var targetIntent = intent.getParcelableExtra<Intent>("extra_target_intent")
            e.d(targetIntent?.javaClass.toString())
            Log2.error(exception)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Presenters pause in the reverse of the order they resume in onResume.
        presenter.pause()
        navigationPresenter.pause()
    }

    public override fun onResume() {
        super.onResume()
        navigationPresenter.resume()
        presenter.resume()

        setStatusBarColor()
        setNavigationColors()

        if (hasSavedInstanceState) {
            // Only resets when tabs exist, since setCurrentItem(0) needs at least one item.
            if (bottom_navigation.itemsCount > 0) {
                bottom_navigation.setCurrentItem(0)
                view_pager.setCurrentItem(0)
            }
        }
    }

    override fun showTextDialog(text: String) {
        dialogFactory.createTextDialog(text).show()
    }

    override fun setNavigationColors() {
        bottom_navigation.setAccentColor(primaryColor.color)
        bottom_navigation.setInactiveColor(ContextCompat.getColor(this, R.color.inactive_bottom_nav_item))
    }

    override fun showSnackbarIndefinite(text: String) {
        showSnackbar(text, Snackbar.LENGTH_INDEFINITE)
    }

    override fun hideNavigationItems() {
        fab_button.dismiss()
    }

    override fun setUnreadNotificationsAmount(position: Int, numberOfUnread: Int) {
        // Same clamping as onTabSelected, e.g. position 7 with 4 tabs puts the badge on tab 3; a
        // count of 0 or less clears the badge with an empty string.
        val clippedPosition = min(position, bottom_navigation.itemsCount - 1)
        if (numberOfUnread > 0) {
            bottom_navigation.setNotification(numberOfUnread.toString(), clippedPosition)
        } else {
            bottom_navigation.setNotification("", clippedPosition)
        }
    }

    // rendering navigation items
    override fun updateNavigationItems(items: MutableList<BottomNavItem>) {
        // Clears the badge on each existing tab before those tabs are removed, then swaps in the
        // new list that HomeAdapter reads.
        for (i in 0..bottom_navigation.itemsCount - 1) {
            // clear the badge of each current tab
            setUnreadNotificationsAmount(i, 0)
        }
        bottom_navigation.removeAllItems()
        bottomNavigationItems = items
        bottom_navigation.addItems(items)
    }

    /**
     * Each page comes from the fragment manager first and from bottomNavigationItems second.
     */
    inner class HomeAdapter(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            // The page count follows the current tab list, so after updateNavigationItems the
            // pager has to be rebuilt or reloaded to see a different count.
            return bottomNavigationItems.size
        }

        /**
         * Left empty without calling super, so state handed to the adapter is discarded and pages
         * are not restored from it.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        }

        override fun getItem(position: Int): Fragment {
            // Reuses the non-dialog fragment already attached at the same index if there is one.
            val fragments = fm.fragments.filter { it !is DialogFragment }
            if (fragments.isNotEmpty() && position < fragments.size) {
                val fragment = fragments[position]
                if (fragment != null) {
                    return fragment
                }
            }
            // Otherwise uses the tab fragment, with the index clamped to the last item, e.g.
            // position 5 with 3 tabs gives index 2.
            val index = min(bottomNavigationItems.size - 1, position)
            return bottomNavigationItems[index].fragment
        }
    }

    companion object {
        /**
         * The flag is read by handleIntentData only when the intent's action is ACTION_VIEW, which
         * this method does not set.
         */
        fun createIntent(context: Context, openedFromNotification: Boolean): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("opened_from_notification", openedFromNotification)
            return intent
        }
    }
}
