/*
 * Shows a scrolling diary list with an optional month calendar above it and acts as the passive
 * view of DiaryPresenter. onCreate builds the list, attaches or reuses the calendar fragment, and
 * passes the launch intent's start date, month-view flag and modified data to the presenter. It
 * then dispatches on the request type carried in that data. Results from launched screens come
 * back through onActivityResult, which mostly resets the presenter's loaded dates and reloads
 * around the returned date before handing the data on. onResume starts subscriptions in
 * presenter.subscriptions and onPause clears them, so they are renewed each time the screen
 * returns.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.overview.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearSmoothScroller
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import app.ui.view.addTappableBottomMargin
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.gone
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.show
import app.ui.view.subscribeOnSuccess as subscribeSingleOnSuccess
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.base.BaseActivity
import app.activity.cardio.data.ComponentProvider
import app.android.ui.activity.presentation.screen.activity.browser.DayActions as ActivityBrowserOrigin
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData as DiaryModifiedActivitiesData
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter.DiaryPresenter
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter.HabitWeekSuccessAction
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list.DiaryGridLayoutManager
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem
import app.navigation.fab.NavigationFabItemHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_diary.*

class DiaryActivity : BaseActivity(), DiaryPresenter.View {

    // Local copy of the calendar mode, read only by onPrepareOptionsMenu to pick the switch icon;
    // it changes only through updateMenuCalendarIcon, so it can lag presenter.isMonthCalendar
    // until that is called.
    private var isMonthCalendar: Boolean = false

    // Without the extra this falls back to the current instant, not the start of the day, whereas
    // createIntent always stores a start-of-day value.
    override fun getStartLoadDate(): Timestamp {
        val timestamp = intent.getLongExtra(EXTRA_START_LOAD_DATE, System.currentTimeMillis())
        return Timestamp.fromMillis(timestamp)
    }

    // Returns false when the launching intent did not set the flag.
    override fun getIsMonthCalendarFirst(): Boolean {
        return intent.getBooleanExtra(EXTRA_OPEN_ON_MONTH_VIEW, false)
    }

    // Assigned in onCreate to either the fragment restored by the fragment manager or a freshly
    // created one.
    private lateinit var monthCalendarFragment: DiaryMonthCalendarFragment
    private lateinit var adapter: DiaryAdapter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var presenter: DiaryPresenter

    // setContentView has to run before any synthetic view property such as toolbar or list is
    // touched, and injection has to finish before userDetails or presenter is read.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary)

        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // The title starts with the current month, whatever start date the intent carries.
        showDateInToolbar(Timestamp.now())
        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        // The same adapter is given to the layout manager and the item decoration as their item
        // model, so all three work from one item list.
        adapter = DiaryAdapter(DiaryAdapterListener(this))
        list.adapter = adapter
        list.layoutManager = DiaryGridLayoutManager(this, adapter)
        list.addItemDecoration(DiaryItemDecoration(context = this, itemsModel = adapter))
        list.addOnScrollListener(DiaryScrollListener(this))

        // Initalize month calendar fragment to add it to the fragment manager
        val startLoadDate = getStartLoadDate()
        // The calendar gets the start date cut to the start of the day, in milliseconds, under its
        // own argument key.
        val calendarArguments = Bundle().apply {
            putLong("extra_selected_date", startLoadDate.startOfDay.millis)
        }
        // After recreation the fragment manager has already restored the fragment in the holder,
        // so it is reused rather than added twice. The listener is set in both cases because it is
        // a plain property that a recreated fragment does not carry over.
        val restoredCalendarFragment = supportFragmentManager.findFragmentById(month_calendar_holder.id) as? DiaryMonthCalendarFragment
        monthCalendarFragment = (restoredCalendarFragment ?: DiaryMonthCalendarFragment().apply {
            arguments = calendarArguments
        }).apply {
            this.listener = DiaryMonthCalendarListener(this@DiaryActivity)
        }
        // Only a new fragment is added; commitAllowingStateLoss lets the commit go through even if
        // the state was already saved.
        if (restoredCalendarFragment == null) {
            supportFragmentManager.beginTransaction().apply {
                add(month_calendar_holder.id, monthCalendarFragment)
                commitAllowingStateLoss()
            }
        }

        fab_button.isHapticFeedbackEnabled = true
        fab_button.setOnClickListenerWithClickGuard(DiaryFabClickListener(this))

        // Users who are not pro get an extra bottom margin on the button.
        if (!userDetails.isPro) {
            fab_button.addTappableBottomMargin()
        }

        // fill the presenter
        presenter.view = this
        // The starting mode comes from the intent and is also copied into the current mode.
        presenter.isMonthCalendarStart = getIsMonthCalendarFirst()
        presenter.isMonthCalendar = presenter.isMonthCalendarStart
        // The data is read into modifiedData before the extra is removed, so the dispatch below
        // still sees it, while later calls to getDiaryModifiedData return null.
        val modifiedData = getDiaryModifiedData()
        removeDiaryModifiedData()
        presenter.loadDate(presenter.view.getStartLoadDate(), modifiedData)

        // In list mode the holder is hidden, and in both modes the menu icon is synced to the
        // presenter's flag.
        if (presenter.isMonthCalendar) {
            presenter.view.showMonthCalendar()
        } else {
            presenter.view.hideMonthCalendar()
            presenter.isMonthCalendar = false
        }
        presenter.view.updateMenuCalendarIcon(presenter.isMonthCalendar)

        // Request types 7, 6 and 5 each pick a presenter handler; any other value, or no modified
        // data at all, does nothing. For example, data with requestType 6 calls
        // handleModifiedDiary without passing the data.
        when(modifiedData?.requestType) {
            7 -> presenter.handleModifiedData(modifiedData)
            6 -> presenter.handleModifiedDiary()
            5 -> presenter.handleModifiedFlowData(modifiedData)
        }
    }

    // Back navigation is left to the presenter. The activity really closes only through
    // closeActivity, because finish is overridden too.
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled results and results without an intent are ignored; every other result code goes
        // on to the request code dispatch.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return
        }

        when (requestCode) {
            // For codes 1 and 4 the modified data sits inside a nested bundle. Loaded dates are
            // reset before loading so the list is rebuilt around the returned date.
            1, 4 -> if (data.hasExtra("extra_flow_data")) {
                val bundle = data.getBundleExtra("extra_flow_data")
                val newModifiedData = bundle.getSerializable("extra_diary_modified_data") as DiaryModifiedActivitiesData?
                if (newModifiedData != null) {
                    presenter.resetLoadedDates()
                    presenter.loadDate(newModifiedData.date, newModifiedData)
                    presenter.handleModifiedData(newModifiedData)
                }
            }
            6 -> {
                // Code 6 uses nothing from the result data and builds modified data for today with
                // sources set to 1, though the guard above still requires a non-null intent.
                val todayModifiedData = DiaryModifiedActivitiesData(Timestamp.now(), sources = 1)
                presenter.resetLoadedDates()
                presenter.loadDate(todayModifiedData.date, todayModifiedData)
                presenter.handleModifiedData(todayModifiedData)
            }
            8 -> {
                // The QR result subscription is kept in presenter.subscriptions, so onPause clears
                // it.
                presenter.subscriptions.add(presenter.qrScannerResultHandler.handle(requestCode, resultCode, data, null).runOnBackgroundReturnOnMain().subscribeSingleOnSuccess())
            }
            25 -> {
                // Code 25 reads the modified data straight from the result extra rather than from
                // a nested bundle.
                val newModifiedData = data.getSerializableExtra(EXTRA_DIARY_MODIFIED_DATA) as DiaryModifiedActivitiesData?
                if (newModifiedData != null) {
                    presenter.resetLoadedDates()
                    presenter.loadDate(newModifiedData.date, newModifiedData)
                    presenter.handleModifiedDiary()
                }
            }
            26 -> {
                // Code 26 returns only a date, so the list reloads there with no modified data.
                val returnDate = data.getSerializableExtra(EXTRA_TIMESTAMP) as Timestamp?
                if (returnDate != null) {
                    presenter.resetLoadedDates()
                    presenter.loadDate(returnDate, null)
                }
            }
            // Code 27 is unpacked like codes 1 and 4 but handed to handleModifiedFlowData.
            27 -> if (data.hasExtra("extra_flow_data")) {
                val bundle = data.getBundleExtra("extra_flow_data")
                val newModifiedData = bundle.getSerializable("extra_diary_modified_data") as DiaryModifiedActivitiesData?

                if (newModifiedData != null) {
                    presenter.resetLoadedDates()
                    presenter.loadDate(newModifiedData.date, newModifiedData)
                    presenter.handleModifiedFlowData(newModifiedData)
                }
            }
        }
    }

    // Today's day of the month is drawn into the today item's custom view when the menu is built.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_diary_options, menu)
        val today = Timestamp.now()
        val dayOfMonth = today.dayOfMonth
        presenter.view.initMenuIconDayNumber(menu, dayOfMonth)
        return super.onCreateOptionsMenu(menu)
    }

    // Month mode shows the schedule icon and list mode shows the month icon. The habits item is
    // visible only when the club feature is enabled.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val switchCalendarItemResId = if (isMonthCalendar) {
            R.drawable.ic_diary_schedule
        } else {
            R.drawable.ic_diary_month
        }
        menu?.findItem(R.id.menu_switch_calendar)?.setIcon(switchCalendarItemResId)
        menu?.findItem(R.id.menu_habits)?.isVisible = presenter.clubFeatures.isHabitsEnabled()
        return super.onPrepareOptionsMenu(menu)
    }

    // The two item checks are independent, and super is called in every case.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.menu_habits) {
            startActivity(Intent(this, habits.history.view.HabitsOverviewActivity::class.java))
        }
        if (item != null && item.itemId == R.id.menu_switch_calendar) {
            // Leaving month mode goes through presenter.switchToList. Entering it is done here:
            // the calendar animates in, then the flag and icon are set. The toolbar is refreshed
            // either way.
            if (presenter.isMonthCalendar) {
                presenter.switchToList()
            } else {
                presenter.view.showMonthCalendarAnimated(presenter.startDate)
                presenter.isMonthCalendar = true
                presenter.view.updateMenuCalendarIcon(true)
            }
            presenter.updateToolbar()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showLoader() {
        loader.show()
    }

    override fun hideLoader() {
        loader.gone()
    }

    // Posted to the list's message queue, so the change runs after the current frame's work.
    // Inserting at 0 shifts every existing position down by items.size.
    override fun addListItemsOnTop(items: List<ListItem>) {
        list.post {
            adapter.items.addAll(0, items)
            adapter.notifyItemRangeInserted(0, items.size)
        }
    }

    override fun addListItemsOnBottom(items: List<ListItem>) {
        list.post {
            // New items go before the last existing item, which stays at the end. With 10 items
            // the insert is at index 9 and the old last item moves to 9 plus items.size. The
            // adapter needs at least one item here.
            val insertPosition = adapter.items.size - 1
            adapter.items.addAll(insertPosition, items)
            adapter.notifyItemRangeInserted(insertPosition, items.size)
        }
    }

    override fun updateList(items: List<ListItem>) {
        list.post { adapter.setItems(items) }
    }

    // super.finish is needed because finish itself is redirected to the presenter, and the closing
    // transition slides the screen out to the right.
    override fun closeActivity() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // Every finish request, including system calls to finish, goes to the presenter instead of
    // closing.
    override fun finish() {
        presenter.onBackPressed()
    }

    // A null timestamp leaves the title unchanged. The month name is in long form, with the year
    // appended only when it is not the current year.
    override fun showDateInToolbar(timestamp: Timestamp?) {
        timestamp?.let {
            var elementToDisplay = DateUtils.getMonthString(timestamp.month, DateUtils.LENGTH_LONG)

            // If the date's year is not the current year, we add the year to the month name
            if (!timestamp.isCurrentYear) {
                elementToDisplay = "$elementToDisplay ${timestamp.year}"
            }
            supportActionBar?.title = elementToDisplay
        }
    }

    // invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new flag.
    override fun updateMenuCalendarIcon(isMonthCalendar: Boolean) {
        this.isMonthCalendar = isMonthCalendar
        invalidateOptionsMenu()
    }

    override fun removeDiaryModifiedData() {
        intent.removeExtra(EXTRA_DIARY_MODIFIED_DATA)
    }

    override fun showMonthCalendar() {
        month_calendar_holder.show()
    }

    // clearAnimation stops a running out animation, whose end listener would otherwise hide the
    // holder right after it is shown. The fragment then moves to startDate.
    override fun showMonthCalendarAnimated(startDate: Timestamp) {
        month_calendar_holder.clearAnimation()

        month_calendar_holder.show()
        val animation = AnimationUtils.loadAnimation(this, R.anim.month_calendar_animate_in)
        animation.interpolator = DecelerateInterpolator(2f)
        month_calendar_holder.animation = animation

        monthCalendarFragment.showDate(startDate)
    }

    override fun hideMonthCalendar() {
        month_calendar_holder.gone()
    }

    // The holder stays visible while the animation plays and is set to gone only when it ends.
    override fun hideMonthCalendarAnimated() {
        month_calendar_holder.clearAnimation()

        val animation = AnimationUtils.loadAnimation(this, R.anim.month_calendar_animate_out)
        animation.interpolator = AccelerateInterpolator(2f)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                month_calendar_holder.gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        month_calendar_holder.animation = animation
    }

    // When no date is selected, date falls back to now. The fab state is updated after any item
    // click and after a background click.
    override fun showNavigationItems(items: List<NavigationItem>) {
        val listener = object : NavigationFabItemHolder.Listener {
            override fun onItemClicked(item: NavigationItem) {
                val date = presenter.selectedDate ?: Timestamp.now()
                // Items are dispatched by name, each to its own screen.
                when (item) {
                    NavigationItem.TRAINING -> presenter.navigator.openWorkoutPlanner(null, date)
                    NavigationItem.ACTIVITY -> presenter.navigator.openActivityPlanner(date)
                    NavigationItem.PROGRESS -> presenter.navigator.activityNavigator.openProgressOverview()
                    NavigationItem.DEVICES -> presenter.navigator.activityNavigator.openConnectionOverview()
                    NavigationItem.NUTRITION -> presenter.foodAppNavigator.launch()
                    NavigationItem.MEASUREMENT -> presenter.navigator.openBodyMetrics(date)
                    // When neither device reports paired, onboarding opens; otherwise the
                    // measurement screen opens with 0L.
                    NavigationItem.HEALTH -> if (!presenter.zallaFenGo.isPaired() && !presenter.zallaFenPulse.isPaired()) {
                        presenter.navigator.openZallaFenOnboarding()
                    } else {
                        presenter.navigator.openZallaFenMeasurement(0L)
                    }
                    else -> d2.e.a.e.d0.e.b("The enum: $item is unknown to the system")
                }
                presenter.updateFabState()
            }

            override fun onBackgroundClicked() {
                presenter.updateFabState()
            }
        }

        // The item overlay is attached to the screen container before the items are set.
        fab_button.setParent(screen_container)
        fab_button.setItems(items, listener)
    }

    override fun hideNavigationItems() {
        fab_button.dismiss()
    }

    // The today item gets a custom action view. Clicks are wired on its image, because a custom
    // action view does not route taps to onOptionsItemSelected.
    override fun initMenuIconDayNumber(menu: Menu?, dayOfMonth: Int) {
        val menuTodayItem = menu?.findItem(R.id.menu_to_today)
        menuTodayItem?.setActionView(R.layout.menu_day_number_calendar)
        val calendarIconView = menuTodayItem?.actionView
        calendarIconView?.findViewById<TextView>(R.id.day_number)?.text = dayOfMonth.toString()
        calendarIconView?.findViewById<ImageView>(R.id.menu_calendar_today)?.setOnClickListener(DiaryCalendarIconClickListener(this@DiaryActivity))
    }

    override fun getDiaryModifiedData(): DiaryModifiedActivitiesData? {
        return intent.getSerializableExtra(EXTRA_DIARY_MODIFIED_DATA) as DiaryModifiedActivitiesData?
    }

    override fun showConfirmation(confirmationText: String) {
        confirmation_view.setTitle(confirmationText)
        confirmation_view.show()
    }

    // Jumps without animation. indexOf gives -1 when the item is not in the adapter.
    override fun moveToPositionOfItem(item: ListItem) {
        list.post {
            list.stopScroll()
            list.scrollToPosition(adapter.items.indexOf(item))
        }
    }

    // Snaps the target to the top of the list. At 40/densityDpi milliseconds per pixel, a 480 dpi
    // screen takes about 0.083 ms per pixel, so 1000 px scroll in about 83 ms.
    override fun scrollToPositionOfItem(item: ListItem) {
        list.post {
            list.stopScroll()

            val index = adapter.items.indexOf(item)
            val smoothScroller = object : LinearSmoothScroller(this@DiaryActivity) {
                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return 40f / displayMetrics.densityDpi
                }
            }

            smoothScroller.targetPosition = index
            (list.layoutManager as DiaryGridLayoutManager).startSmoothScroll(smoothScroller)
        }
    }

    // Reaches the calendar through its presenter's view rather than calling the fragment directly.
    override fun showTodayInMonthCalendar() {
        monthCalendarFragment.presenter.view.showDate(Timestamp.now())
    }

    // Both subscription sets are cleared and loading stops, so no result arrives while paused;
    // onResume subscribes again.
    override fun onPause() {
        super.onPause()

        presenter.diaryItemClickInteractor.subscriptions.clear()
        presenter.subscriptions.clear()
        presenter.stopLoading()
        confirmation_view.hide()
    }

    // Navigation items load on every resume. Habit weeks for the current week load only when
    // habits are enabled, and their result goes to the presenter through HabitWeekSuccessAction.
    override fun onResume() {
        super.onResume()

        presenter.subscriptions.add(
            presenter.navigationFabInteractor
                .retrieveNavigationItems()
                .runOnBackgroundReturnOnMain()
                .subscribeSingleOnSuccess()
        )

        if (presenter.clubFeatures.isHabitsEnabled()) {
            presenter.subscriptions.add(
                presenter.habitWeekInteractor
                    .loadHabitWeeks(Timestamp.now())
                    .runOnBackgroundReturnOnMain()
                    .subscribeOnSuccess(HabitWeekSuccessAction(presenter))
            )
        }

        presenter.updateToolbar()
    }

    // The first two keys are used only when launching; EXTRA_TIMESTAMP and
    // EXTRA_DIARY_MODIFIED_DATA are public so other screens can put them in their results.
    companion object {
        private const val EXTRA_OPEN_ON_MONTH_VIEW = "extra_open_on_month_view"
        private const val EXTRA_START_LOAD_DATE = "extra_start_load_date"

        const val EXTRA_TIMESTAMP = "extra_timestamp"
        const val EXTRA_DIARY_MODIFIED_DATA = "extra_diary_modified_data"

        /**
         * A null start date becomes today, and any date is cut to the start of the day. The
         * modified data may be null.
         */
        fun createIntent(
            context: Context,
            isMonthCalendarFirst: Boolean,
            startLoadDate: Timestamp?,
            diaryModifiedData: DiaryModifiedActivitiesData?
        ): Intent {
            val intent = Intent(context, DiaryActivity::class.java)
            intent.putExtra(EXTRA_OPEN_ON_MONTH_VIEW, isMonthCalendarFirst)
            intent.putExtra(EXTRA_DIARY_MODIFIED_DATA, diaryModifiedData)
            intent.putExtra(EXTRA_START_LOAD_DATE, (startLoadDate ?: Timestamp.now()).startOfDay.millis)
            return intent
        }
    }
}
