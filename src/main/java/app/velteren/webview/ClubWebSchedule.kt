/*
 * A fragment that shows a club's class schedule in a web view, either as a bottom-navigation tab
 * or inside its own activity. onCreateView works out a relative classes path, either from saved
 * state or from the primary club. getUrl then adds an optional week path before the query string
 * and an optional event type after it, and wraps the result in an auto-login URL. Picking a date
 * from the options menu sets the week path and reloads the page. Screen analytics are sent on
 * resume, on tab selection and on back-stack pops, but only while the tab is selected and not
 * wrapped in an activity.
 */
package app.velteren.webview

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem as NavigationItem
import velrato.android.virtuagym.injection.component.ActivityComponent
import app.ui.header.FragmentBackStackHandlerBus
import app.ui.header.datepicker.DatePickerFragment
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import common.AppBase
import velrato.android.virtuagym.pro.zonazero.R
import common.structure.data.analytics.AnalyticsInteractor
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import app.common.ui.WebViewFragment
import rx.subscriptions.CompositeSubscription
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class ClubWebSchedule : WebViewFragment(), NavigationItem.BottomNavItemView {

    /**
     * Created fresh in onCreate. Its pop events re-send the screen event.
     */
    lateinit var fragmentBackStackHandlerBus: FragmentBackStackHandlerBus
    private lateinit var toolbar: BrandAwareToolbar
    lateinit var analyticsInteractor: AnalyticsInteractor
    var shouldShowBackButton = false
    var isWrappedInActivity = false
    /**
     * Set by the bottom-navigation callbacks and read only by sendScreenEvent.
     */
    private var fragmentIsSelected: Boolean = false
    /**
     * Holds the back-stack subscription from onCreate until onDestroy clears it.
     */
    private val subscriptions = CompositeSubscription()

    private var classesLink: String? = null
    var specificDate: String? = null
    var eventType: String? = null
    private var domain: String? = null
    private var clubId: Long = 0

    companion object {
        private val classesLinkKey = "extra_classes_link"
        private val specificDateKey = "extra_specific_date"
        private val eventTypeKey = "extra_event_type"
        private val clubIdKey = "extra_club_id"
        private val domainKey = "extra_domain"
    }

    /**
     * Turns on the JavaScript interface that onPageFinished calls through window.INTERFACE.
     */
    init {
        useJavascriptInterface = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = ComponentProvider.getComponent(this) as ActivityComponent
        fragmentBackStackHandlerBus = FragmentBackStackHandlerBus()
        analyticsInteractor = component.analyticsInteractor
        // Returning to this fragment after a pop counts as a new screen view.
        subscriptions.add(fragmentBackStackHandlerBus.subscribeOnBackStackPopped(object : FragmentBackStackHandlerBus.OnBackStackPoppedEvent {
            override fun onBackStackPopped() {
                sendScreenEvent()
            }
        }))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_club_events, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.schedule_webview
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Saved state wins, so a recreated fragment keeps its chosen week and event type instead
        // of rebuilding the link.
        if (savedInstanceState != null) {
            classesLink = savedInstanceState.getString(classesLinkKey)
            specificDate = savedInstanceState.getString(specificDateKey)
            eventType = savedInstanceState.getString(eventTypeKey)
            clubId = savedInstanceState.getLong(clubIdKey)
            domain = savedInstanceState.getString(domainKey)
        } else {
            // Zero means no club was given, so the primary club from preferences is used.
            if (clubId == 0L) {
                clubId = AppBase.prefs.primaryClubId
            }
            val club = AppBase.clubRepository.getClubById(clubId)
            // An unknown club leaves the link empty; getUrl then logs a warning and returns an
            // empty string.
            classesLink = if (club != null) {
                "/classes?in_app=1&pref_club=" + clubId + "&single_club=1"
            } else {
                ""
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (url.contains("classes/class")) { // Only on a class page (e.g. /classes/class/5) the class name is passed to the JavaScript interface.
            view.loadUrl("javascript:window.INTERFACE.getClassName(document.getElementById('class_name').getAttribute('value'));")
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        initToolbar()
    }

    /**
     * Called again on each tab selection, because setSupportActionBar rebinds the activity's
     * action bar to this fragment's toolbar.
     */
    private fun initToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setTitle(R.string.clubinfo_schedule)
        if (shouldShowBackButton) {
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The back arrow finishes the hosting activity rather than popping a fragment.
            toolbar.setNavigationOnClickListener { (activity as AppCompatActivity).finish() }
        }
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.datepicker) {
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                val datePicker = DatePickerFragment()
                datePicker.listener = object : DatePickerFragment.OnDateSelectedListener {
                    override fun onDateSelected(mills: Long) {
                        // Locale.US keeps the digits ASCII in the yyyy-MM-dd path segment.
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val date = sdf.format(Date(mills))
                        // The value is stored with its leading path so getUrl can splice it in as
                        // is.
                        specificDate = "/week/" + date
                        webView.loadUrl(getUrl())
                    }
                }
                datePicker.show(fragmentManager, "datePicker")

            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The drawable level is set to today's day of month, 1 to 31, so a level-based icon can follow
     * the date.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchMenuItem = menu.findItem(R.id.datepicker)
        val icon = searchMenuItem.icon
        val cal = Calendar.getInstance()
        val currentDay = cal.get(Calendar.DAY_OF_MONTH)
        icon.level = currentDay
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Example: link "/classes?in_app=1&pref_club=7&single_club=1" with week path "/week/X" and
     * event type "yoga" becomes
     * "/classes/week/X?in_app=1&pref_club=7&single_club=1&event_type=yoga" before the auto-login
     * wrapping.
     */
    override fun getUrl(): String {
        return if (!classesLink.isNullOrEmpty()) {
            var baseReturn = classesLink!!
            if (!specificDate.isNullOrEmpty()) {
                // The date path goes before the query string when there is one
                val position = baseReturn.indexOf('?')
                if (position != -1) {
                    baseReturn = baseReturn.substring(0, position) + specificDate + baseReturn.substring(position)
                } else {
                    baseReturn = baseReturn + specificDate
                }
            }
            if (!TextUtils.isEmpty(eventType)) {
                // The event type is added as one more query parameter after the existing ones.
                baseReturn = baseReturn + String.format("&event_type=%s", eventType)
            }
            return AppBase.getAutoLoginUrl(activity, baseReturn)
        } else {
            core.common.data.util.log.Log2.warn("Empty classes link for club : " + AppBase.prefs.primaryClubId)
            ""
        }
    }

    /**
     * Nothing is tracked while wrapped in an activity, or while another tab is showing.
     */
    private fun sendScreenEvent() {
        if (!isWrappedInActivity && fragmentIsSelected) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
        }
    }

    override fun onBottomNavTabSelected() {
        fragmentIsSelected = true
        initToolbar()
        sendScreenEvent()
    }

    /**
     * Reselecting the tab reloads the current page and sends no screen event.
     */
    override fun onBottomNavTabReselected() {
        fragmentIsSelected = true
        webView.reload()
    }

    override fun onBottomNavTabDeselected() {
        fragmentIsSelected = false
    }

    override fun animateIn(animation: Int) {

    }

    override fun animateOut(animation: Int) {

    }

    override fun setActionbarTitle(title: String?) {
        (activity as AppCompatActivity).supportActionBar?.setTitle(title)
    }

    /**
     * Uses the same keys that onCreateView reads back, so all five values survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(classesLinkKey, classesLink)
        outState.putString(specificDateKey, specificDate)
        outState.putString(eventTypeKey, eventType)
        outState.putString(domainKey, domain)
        outState.putLong(clubIdKey, clubId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here ends the back-stack subscription, so the bus no longer calls back into
        // this fragment after it is destroyed.
        subscriptions.clear()
    }
}
