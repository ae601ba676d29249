/*
 * Shows a club's schedules as a pager of day pages, with a spinner for choosing a schedule and a
 * date picker for jumping to a day. onCreate reads the fragment arguments and builds the presenter
 * by hand from the activity component. onViewCreated starts a background load of the club's
 * schedules, keeping only active ones sorted by their order, and passes the result to
 * ScheduleLoadSuccess or ScheduleLoadError. The fragment implements the presenter's View
 * callbacks. The inner pager adapter creates one ScheduleDayFragment per date and caches it by
 * position, and a page-change listener starts each day's event load when a drag begins or a page
 * is selected. The shared currentPosition ties the adapter and the listener together, and pending
 * subscriptions are cleared on pause and on detach.
 */
package schedule.overview.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson

import app.activity.cardio.data.ComponentProvider

import response.parse.ParseFunc
import app.unit.Timestamp
import app.util.units.DateFormatter
import app.ui.view.runOnBackgroundReturnOnMain
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.transition.TransitionType
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import app.ui.picker.DialogFactory
import app.ui.dialog.TwoButtonDialog
import velrato.android.common.ui.dialog.date.DatePickerDialog
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.api.schedule.request.ScheduleRequest
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter.ScheduleLoadError
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter.ScheduleLoadSuccess
import app.schedule.overview.presenter.SchedulePresenter
import app.schedule.overview.view.day.ScheduleDayFragment
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem
import velrato.android.virtuagym.structure.presentation.widget.calendarviewpager.CalendarViewPager
import velrato.android.virtuagym.structure.presentation.widget.pager.DatePagerAdapter

import java.util.Calendar

class ScheduleFragment : Fragment(), SchedulePresenter.View, ScheduleDayFragment.OnEventItemClickedListener, BottomNavItem.BottomNavItemView {

    /**
     * Written into every day fragment the adapter creates. It stays 0 until the presenter calls
     * setSelectedScheduleId, so pages created before that carry 0.
     */
    private var selectedScheduleId: Long = 0L
    /**
     * Becomes -1 when arguments exist but lack the id, and stays 0 when there are no arguments at
     * all; getScheduleIdToSelect returns it unchanged.
     */
    private var scheduleIdToSelect: Long = 0L
    /**
     * Defaults to now and is replaced by the date argument. It seeds the presenter's selected date
     * and the first title.
     */
    private var openOnDate: Timestamp = Timestamp.factory.now()

    /**
     * Read only in initToolbar, so it must be set before the view is created or the tab is
     * selected.
     */
    var shouldShowBackButton = false
    /**
     * Pager position shared by the adapter and the page listener; 0 means "not known yet", and
     * each new adapter resets it to 0.
     */
    var currentPosition = 0

    /**
     * Lets the spinner's first onItemSelected callback pass without reloading the days; every
     * later selection reloads them.
     */
    private var scheduleSelectedByUser = false
    /**
     * Kept so the next initViewPager call can remove it, which leaves one listener on the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private lateinit var pagerAdapter: ScheduleDayPagerAdapter
    /**
     * Maps pager position to the day fragment created for it, so the listener can start that day's
     * load; it is emptied whenever a new adapter is built.
     */
    private val cachedDayFragments = hashMapOf<Int, ScheduleDayFragment>()

    lateinit var presenter: SchedulePresenter
    lateinit var dialogFactory: DialogFactory

    companion object {

        private const val ARGUMENT_EXTRA_SELECTED_SCHEDULE_ID = "extra_schedule_id"
        private const val ARGUMENT_EXTRA_SELECTED_DATE = "extra_schedule_open_on_date"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            scheduleIdToSelect = it.getLong(ARGUMENT_EXTRA_SELECTED_SCHEDULE_ID, -1L)
            // Whenever arguments are set they must hold a Timestamp under this key, because the
            // cast does not accept null.
            openOnDate = it.getSerializable(ARGUMENT_EXTRA_SELECTED_DATE) as Timestamp
        }
        // Without this flag onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        inject()
    }

    private fun inject() {
        // The provided component is cast to ActivityComponent; any other component type fails here
        // with a ClassCastException.
        val componentProvider = ComponentProvider.provideComponent<Any>(this)
        val component = componentProvider as ActivityComponent
        val schedulePresenter = SchedulePresenter()
        schedulePresenter.interactor = component.interactor()
        schedulePresenter.dateFormatter = DateFormatter()
        schedulePresenter.networkDetector = component.provideNetworkDetector()
        schedulePresenter.navigator = component.provideNavigator().activityNavigator
        schedulePresenter.userDetails = component.userDetails()
        presenter = schedulePresenter
        dialogFactory = component.dialogFactory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_club_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setClickListeners()

        initToolbar()

        // The view must be attached before loading, because the loader call below and the success
        // and error handlers reach the UI through presenter.view.
        presenter.view = this
        presenter.selectedDate = openOnDate

        if (presenter.networkDetector.isConnected()) {
            presenter.view.showScheduleLoader()
            val interactor = presenter.interactor
            val scheduleRequester = interactor.scheduleRequester
            val clubId = interactor.userDetails.getClubId()
            // Requests the club's schedules, parses them, drops inactive ones and sorts the rest
            // by order ascending. For example, orders 3, 1 (inactive) and 2 give the list [2, 3].
            val schedules = scheduleRequester.executeApiRequest(ScheduleRequest(clubId))
                .map(ParseFunc(scheduleRequester.scheduleApiResponseParser))
                .runOnBackgroundReturnOnMain()
                .map { loadedSchedules -> loadedSchedules.filter { it.active } }
                .map { loadedSchedules -> loadedSchedules.sortedBy { it.order } }
            val subscription = schedules.runOnBackgroundReturnOnMain()
                .subscribe(ScheduleLoadSuccess(presenter), ScheduleLoadError(presenter))
            // Stored in the presenter so that onPause and onDetach can unsubscribe it. A load
            // still running when the fragment pauses is dropped and is not restarted, because
            // loading only starts here.
            presenter.subscriptions.add(subscription)
        } else {
            presenter.onNetworkUnavailable()
        }

        presenter.setDateTitle(openOnDate)
    }

    private fun setClickListeners() {
        // Moving the pager by one page fires onPageSelected, which updates the date, the title and
        // the events.
        requireView().findViewById<ImageButton>(R.id.previous_date_button).setOnClickListener {
            val viewPager = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
            viewPager.currentItem = viewPager.currentItem - 1
        }

        requireView().findViewById<ImageButton>(R.id.next_date_button).setOnClickListener {
            val viewPager = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
            viewPager.currentItem = viewPager.currentItem + 1
        }

        // Tapping the date title opens the same calendar as the toolbar's date-picker item.
        requireView().findViewById<TextView>(R.id.day_name).setOnClickListener {
            presenter.onCalendarOptionsMenuClicked()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.subscriptions.clear()
    }

    private inner class ScheduleDayPagerAdapter(fragmentManager: FragmentManager) : DatePagerAdapter(fragmentManager) {
        init {
            // A new adapter discards the old pages, so cached fragments and the known position no
            // longer apply.
            cachedDayFragments.clear()
            currentPosition = 0
        }

        override fun createFragment(timestamp: Timestamp, position: Int): Fragment {
            // Events load at once only for today's page, or for the page at a known current
            // position. For example, if currentPosition is 503 when page 503 is created, that page
            // loads now, while pages 502 and 504 wait for the listener to call loadEvents.
            val shouldLoadEvents = position == getFirstPageIndex() ||
                (currentPosition == position && currentPosition != 0)
            val dayFragment = ScheduleDayFragment()
            dayFragment.arguments = Bundle().apply {
                putLong(ScheduleDayFragment.DAY_KEY, timestamp.getMillis())
                putLong(ScheduleDayFragment.SCHEDULE_ID_KEY, selectedScheduleId)
                putBoolean(ScheduleDayFragment.START_LOADING_KEY, shouldLoadEvents)
            }
            // A later fragment for the same position replaces the earlier one in the cache.
            cachedDayFragments[position] = dayFragment
            return dayFragment
        }

        override fun getPageType(): DatePagerAdapter.PageType = DatePagerAdapter.PageType.DAY
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.datepicker -> {
                presenter.onCalendarOptionsMenuClicked()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val datePicker = menu.findItem(R.id.datepicker)
        val datePickerIcon = datePicker.icon
        val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Sets the icon's drawable level to today's day of month, 1 to 31, taken from the device
        // calendar rather than the selected date. How that level is drawn depends on the icon
        // drawable.
        datePickerIcon.level = dayOfMonth
        super.onPrepareOptionsMenu(menu)
    }

    override fun reloadDays() {
        // The page index is saved first because initViewPager jumps back to today's page; it is
        // restored afterwards so the user stays on the same day.
        val viewPager = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
        val currentItem = viewPager.currentItem

        // Rebuilding the adapter recreates the day fragments, so they receive the current
        // selectedScheduleId.
        initViewPager()

        val viewPager1 = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
        viewPager1.currentItem = currentItem
    }

    override fun setSchedules(schedules: List<String>) {
        activity?.let {
            // The spinner's item order must match presenter.activeSchedules, because a selected
            // position is used directly as an index into that list.
            ArrayAdapter(it, android.R.layout.simple_spinner_item, schedules).also { adapter ->
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                view?.findViewById<Spinner>(R.id.schedules_spinner)?.adapter = adapter
            }
            view?.findViewById<Spinner>(R.id.schedules_spinner)?.onItemSelectedListener =
                object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (scheduleSelectedByUser) {
                            presenter.setSelectedSchedule(presenter.activeSchedules[position])
                            presenter.view.reloadDays()
                        }
                        scheduleSelectedByUser = true
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                }
        }
    }

    override fun setSelectedSchedule(index: Int) {
        // Selecting programmatically can fire the listener set in setSchedules like a user
        // selection once the first callback has passed.
        view?.findViewById<Spinner>(R.id.schedules_spinner)?.setSelection(index)
    }

    override fun setSelectedScheduleId(scheduleId: Long) {
        selectedScheduleId = scheduleId
    }

    override fun showDatePicker(selectedDate: Timestamp) {
        val datePickerDialog = dialogFactory.createDatePickerDialog()
        datePickerDialog.setDate(selectedDate.toCalendar())
        datePickerDialog.setListener(object : TwoButtonDialog.TwoButtonListener {
            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onPositiveClick(dialog: Dialog?) {
                // The dialog handed back is cast to DatePickerDialog. Its date is converted to a
                // Timestamp and given to the presenter, which decides where to navigate.
                val date = (dialog as DatePickerDialog).getDate()
                presenter.onDatePicked(Timestamp.factory.ofMillis(date.timeInMillis))
                dialog.dismiss()
            }
        })
        datePickerDialog.show()
    }

    override fun setDateTitle(title: String) {
        view?.findViewById<TextView>(R.id.day_name)?.text = title
    }

    override fun goToDate(timestamp: Timestamp) {
        val today = Timestamp.factory.now()
        // The page for a date is found by offsetting today's page. With a difference of 3 days, a
        // later date goes to page 503 and an earlier one to page 497.
        val amountOfDaysBetweenDates = timestamp.differenceInDays(today)
        if (timestamp.isAfter(today)) {
            requireView().findViewById<CalendarViewPager>(R.id.view_pager).setCurrentItem(getFirstPageIndex() + amountOfDaysBetweenDates, true)
        } else {
            requireView().findViewById<CalendarViewPager>(R.id.view_pager).setCurrentItem(getFirstPageIndex() - amountOfDaysBetweenDates, true)
        }
    }

    override fun onEventItemClicked(item: ScheduleEvent) {
        val navigator = presenter.navigator
        // The event travels to the detail screen as Gson JSON, together with the club id. Request
        // code 27 is the one the result will come back with.
        val selectedScheduleJson = Gson().toJson(item)
        val clubId = presenter.userDetails.getClubId()
        val intent = Intent(navigator.activity, ScheduleEventDetailActivity::class.java)
        intent.putExtra("extra_event_json", selectedScheduleJson)
        intent.putExtra("extra_club_id", clubId)
        navigator.startIntentForResult(intent, 27, TransitionType.PUSH_IN_FROM_RIGHT)
    }

    override fun refreshDays() {
        // Unlike reloadDays, the position is not restored, so the pager returns to today's page.
        initViewPager()
    }

    // The page of today; earlier and later days are placed around it.
    private fun getFirstPageIndex(): Int = 500

    private fun initViewPager() {
        // The day pages go into this fragment's own pager: home's pager has the same id.
        val fragmentManager = childFragmentManager
        // A child fragment manager is used so the day pages belong to this fragment.
        pagerAdapter = ScheduleDayPagerAdapter(fragmentManager)

        val viewPager = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
        viewPager.adapter = pagerAdapter
        val viewPager1 = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
        // Keeps one page on each side alive, so the neighbour fragments exist in the cache when a
        // drag starts.
        viewPager1.offscreenPageLimit = 1
        val viewPager2 = requireView().findViewById<CalendarViewPager>(R.id.view_pager)
        viewPager2.currentItem = getFirstPageIndex()
        // This is the previous listener, not the one added below. Removing it stops every rebuild
        // from stacking another listener.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        requireView().findViewById<CalendarViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            var scrollState: Int = 0
            var pageChangeHandled: Boolean = false
            var lastPosition: Int = 0

            override fun onPageScrollStateChanged(state: Int) {
                this.scrollState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Runs once per page change, when the user starts dragging, to preload the day
                // being dragged toward.
                if (!pageChangeHandled && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    val isForward: Boolean
                    // The current position is not set yet; take it from the scrolled page.
                    if (currentPosition == 0) {
                        currentPosition = position
                    }

                    // Both branches compute the same thing. For ViewPager's onPageScrolled,
                    // position is the left-hand page on screen: on page 503, dragging toward the
                    // next day reports 503 (forward), and dragging back reports 502 (backward).
                    if (lastPosition == 0) {
                        // lastPosition has not been set yet; we're going forward if the scrolled
                        // page is the current one.
                        isForward = position == currentPosition
                    } else {
                        // Is the scrolled page the current one? If yes, then we're trying to go
                        // forward, otherwise we're trying to go backward.
                        isForward = position == currentPosition
                    }

                    val neighbourPosition = if (isForward) {
                        currentPosition + 1
                    } else {
                        currentPosition - 1
                    }

                    // Loads the neighbour's events, so from page 503 a forward drag loads page
                    // 504. A neighbour not yet created, or one without a presenter, is skipped.
                    cachedDayFragments[neighbourPosition]?.presenter?.loadEvents()

                    // Blocks further preloads while the same drag continues; onPageSelected clears
                    // it.
                    pageChangeHandled = true
                    lastPosition = currentPosition
                }
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // The page offset from today gives the date. For example, position 498 gives the
                // start of the day two days before today.
                val date = Timestamp.factory.startOfDayOffset(position - getFirstPageIndex())
                presenter.selectedDate = date
                presenter.setDateTitle(date)

                // Covers page changes made without a drag, such as the arrow buttons or goToDate,
                // where no preload has run.
                if (!pageChangeHandled) {
                    cachedDayFragments[position]?.presenter?.loadEvents()
                }

                pageChangeHandled = false
            }
        }.also { pageChangeListener = it })
    }

    override fun animateIn(animation: Int) {
    }

    override fun setActionbarTitle(title: String?) {
    }

    override fun animateOut(animation: Int) {
    }

    override fun showScheduleUnavailableMessage() {
        // This text is only ever made visible here; nothing in this fragment hides it again.
        view?.findViewById<TextView>(R.id.schedule_unavailable_text)?.visibility = View.VISIBLE
    }

    override fun showSchedules() {
        view?.findViewById<Spinner>(R.id.schedules_spinner)?.visibility = View.VISIBLE
    }

    override fun hideScheduleLoader() {
        view?.findViewById<ProgressBar>(R.id.schedule_loader)?.visibility = View.GONE
    }

    override fun showScheduleLoader() {
        // Shown when a schedule load starts in onViewCreated.
        view?.findViewById<ProgressBar>(R.id.schedule_loader)?.visibility = View.VISIBLE
    }

    override fun getScheduleIdToSelect(): Long? {
        return scheduleIdToSelect
    }

    private fun initToolbar() {
        val fragmentActivity = activity as AppCompatActivity
        // The toolbar becomes the activity's support action bar. The cast requires an
        // AppCompatActivity, and a BaseActivity when the back arrow is wanted.
        fragmentActivity.setSupportActionBar(view?.findViewById<BrandAwareToolbar>(R.id.toolbar))
        fragmentActivity.supportActionBar?.setTitle(R.string.schedule)
        if (shouldShowBackButton) {
            (fragmentActivity as BaseActivity).displayBackArrow(requireView().findViewById<BrandAwareToolbar>(R.id.toolbar))
        }
        // Invalidating the menu makes onPrepareOptionsMenu run again, which refreshes the
        // date-picker icon's day.
        fragmentActivity.invalidateOptionsMenu()
    }

    override fun getInstance(): Fragment = this

    override fun onBottomNavTabSelected() {
        // Applies this fragment's toolbar and title again each time its tab is selected.
        initToolbar()
    }

    override fun onBottomNavTabReselected() {
        // Passed to the presenter, which decides what a reselection does.
        presenter.onBottomNavTabReselected()
    }

    override fun onBottomNavTabDeselected() {
    }
}
