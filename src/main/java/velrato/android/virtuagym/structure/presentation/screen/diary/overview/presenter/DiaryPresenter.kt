/*
 * Drives the diary overview: a list of day rows paged backwards and forwards around a chosen day,
 * a month calendar to jump between days, the quick-action fab, and confirmation texts. loadDate
 * replaces the list with four weeks centred on a day. loadPreviousDays and loadNextDays extend it
 * from startDate and endDate, one page at a time. resetLoadedDates increments loadGeneration, so
 * that pages still in flight are discarded when they arrive. Habit weeks can arrive at any time,
 * and each time they are applied again to every day already loaded.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter

import android.view.Menu
import app.deeplink.FoodAppLauncher
import app.resources.ResourceProvider
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.unit.Timestamp
import habits.domain.model.HabitWeek
import rx.subscriptions.CompositeSubscription
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.zallafen.domain.model.jstyle.device.go.ZallaFenGo
import velrato.android.features.zallafen.domain.model.pulse.ZallaFenPulse
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayRepository
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryItemClickInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryLoaderItem
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.plusDays
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationFabInteractor
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.structure.presentation.screen.scanner.result.QrScannerResultHandler

/**
 * The diary calendar: a list of days loaded page by page around a start day, a month calendar to
 * jump to a day, today, the quick-action fab, and confirmations for days changed elsewhere.
 */
class DiaryPresenter {

    lateinit var view: View
    val subscriptions = CompositeSubscription()
    lateinit var navigator: Navigator
    lateinit var foodAppNavigator: FoodAppLauncher
    lateinit var zallaFenGo: ZallaFenGo
    lateinit var zallaFenPulse: ZallaFenPulse
    lateinit var diaryItemClickInteractor: DiaryItemClickInteractor
    lateinit var navigationFabInteractor: NavigationFabInteractor
    lateinit var clubFeatures: ClubFeatures
    lateinit var habitWeekInteractor: HabitWeekInteractor
    lateinit var qrScannerResultHandler: QrScannerResultHandler
    lateinit var dayRepository: DiaryDayRepository
    lateinit var resourceProvider: ResourceProvider

    /**
     * Set when the screen opened on the month calendar; in that case back closes the screen
     * instead of returning to the list.
     */
    var isMonthCalendarStart = false
    var isMonthCalendar = false
    var isFabExpanded = false

    /** The first loaded day; earlier days are loaded above it. */
    var startDate: Timestamp = Timestamp.now().startOfDay
    /** The day after the last loaded day; later days are loaded from it. */
    var endDate: Timestamp = startDate
    /**
     * The day the list was centred on or jumped to; the toolbar falls back to startDate while this
     * is null.
     */
    var selectedDate: Timestamp? = null
    /**
     * Loading flags for each end of the list, so that repeated scroll callbacks start only one
     * request per end. stopLoading clears them.
     */
    var isLoadingTop = false
    var isLoadingBottom = false
    var habitWeeks: List<HabitWeek> = emptyList()
    val items: MutableList<ListItem> = mutableListOf()
    /**
     * Each page request captures this value, and its result is dropped if the value changed in the
     * meantime.
     */
    private var loadGeneration = 0

    /** Loads the pages around [date] (today when null) and shows that day at the top. */
    fun loadDate(date: Timestamp?, modifiedData: DiaryModifiedData?) {
        // Example: for day D, startDate is D−14 and endDate is D+14. The query then covers 28
        // days, from D−14 to D+13, so endDate is the day after the last loaded day.
        val day = (date ?: Timestamp.now()).startOfDay
        selectedDate = day
        startDate = day.plusDays(-PAGE_DAYS)
        endDate = day.plusDays(PAGE_DAYS)
        view.showLoader()
        // This result does not check loadGeneration. Callers reset the state before calling, and
        // the result replaces all items in any case.
        subscriptions.add(dayRepository.findDays(startDate, 2 * PAGE_DAYS).runOnBackgroundReturnOnMain().subscribeOnSuccess { days ->
            view.hideLoader()
            markHabitDays(days)
            items.clear()
            items.addAll(days)
            // The loader row is always last; loadNextDays inserts new days in front of it.
            items.add(DiaryLoaderItem)
            view.updateList(ArrayList(items))
            // Jumps without animation to the centre day, if it is in the result.
            days.firstOrNull { it.day.isSameDayAs(day) }?.let { view.moveToPositionOfItem(it) }
            updateToolbar()
        })
    }

    fun loadPreviousDays() {
        // Does nothing until a first load has filled items, or after a reset has cleared them.
        if (isLoadingTop || items.isEmpty()) {
            return
        }
        isLoadingTop = true
        // The page is the 14 days that end just before the current startDate.
        val from = startDate.plusDays(-PAGE_DAYS)
        val generation = loadGeneration
        subscriptions.add(dayRepository.findDays(from, PAGE_DAYS).runOnBackgroundReturnOnMain().subscribeOnSuccess { days ->
            if (generation != loadGeneration) return@subscribeOnSuccess
            isLoadingTop = false
            // startDate only moves once the page has arrived, so a failed request leaves the dates
            // where they were.
            startDate = from
            markHabitDays(days)
            items.addAll(0, days)
            view.addListItemsOnTop(days)
        })
    }

    fun loadNextDays() {
        if (isLoadingBottom || items.isEmpty()) {
            return
        }
        isLoadingBottom = true
        // Starts at endDate, which is the first day not yet loaded, so no day appears twice.
        val from = endDate
        val generation = loadGeneration
        subscriptions.add(dayRepository.findDays(from, PAGE_DAYS).runOnBackgroundReturnOnMain().subscribeOnSuccess { days ->
            if (generation != loadGeneration) return@subscribeOnSuccess
            isLoadingBottom = false
            endDate = from.plusDays(PAGE_DAYS)
            markHabitDays(days)
            // items.size − 1 is the loader row's index, so the new days go just above it.
            items.addAll(items.size - 1, days)
            view.addListItemsOnBottom(days)
        })
    }

    fun stopLoading() {
        isLoadingTop = false
        isLoadingBottom = false
    }

    /**
     * Invalidates pending pages and empties items. That blocks further paging until loadDate fills
     * the list again.
     */
    fun resetLoadedDates() {
        loadGeneration++
        stopLoading()
        items.clear()
    }

    /** Activities were added to or changed on a day elsewhere. */
    fun handleModifiedData(modifiedData: DiaryModifiedData) {
        showModifiedConfirmation(R.string.diary_confirmation_activities, modifiedData.day)
    }

    /** A workout was scheduled into the diary. */
    fun handleModifiedDiary() {
        showModifiedConfirmation(R.string.diary_confirmation_workout, selectedDate)
    }

    /** A plan's days were changed, or a class was booked or cancelled (the flow tells which): the class is named. */
    fun handleModifiedFlowData(modifiedData: DiaryModifiedData) {
        when (modifiedData.flow) {
            Flow.EVENT_JOINED -> showModifiedConfirmation(R.string.diary_confirmation_event_joined, modifiedData.day, modifiedData.eventName)
            Flow.EVENT_CANCELLED -> showModifiedConfirmation(R.string.diary_confirmation_event_cancelled, modifiedData.day, modifiedData.eventName)
            else -> showModifiedConfirmation(R.string.diary_confirmation_plan, modifiedData.day)
        }
    }

    /** The text takes the day as its first argument and the class's name, if any, as its second. */
    private fun showModifiedConfirmation(textRes: Int, day: Timestamp?, eventName: String? = null) {
        // The date is shown as weekday, day number and month name in the default locale; a null
        // day falls back to today.
        val date = (day ?: Timestamp.now()).toFormattedString(java.text.SimpleDateFormat("EEEE d MMMM", java.util.Locale.getDefault()))
        view.showConfirmation(resourceProvider.getString(textRes).format(date, eventName))
    }

    fun onBackPressed() {
        // The month calendar counts as a layer above the list only when the screen did not open on
        // it.
        if (isMonthCalendar && !isMonthCalendarStart) {
            switchToList()
        } else {
            view.closeActivity()
        }
    }

    fun switchToList() {
        view.hideMonthCalendarAnimated()
        isMonthCalendar = false
        view.updateMenuCalendarIcon(false)
        updateToolbar()
    }

    fun updateToolbar() {
        // Shows the month of the selected day, or of the first loaded day when none is selected.
        view.showDateInToolbar(selectedDate ?: startDate)
    }

    /** The list scrolled so that [day] is the first one shown: the toolbar names its month; the selected day stays. */
    fun onFirstVisibleDay(day: Timestamp) {
        view.showDateInToolbar(day)
    }

    fun onMonthCalendarDateSelected(date: Timestamp) {
        if (isMonthCalendar) {
            switchToList()
        }
        // A jump always reloads around the chosen date, even when that date is already loaded.
        resetLoadedDates()
        loadDate(date, null)
    }

    fun goToToday() {
        if (isMonthCalendar) {
            // While the month calendar is shown, only the calendar moves to today; the list and
            // the selection stay as they are.
            view.showTodayInMonthCalendar()
            return
        }
        // If today is already loaded, the list just scrolls there. Otherwise everything is reset
        // and reloaded around today.
        val today = items.firstOrNull { it is DiaryDayItem && it.day.isToday() }
        if (today != null) {
            selectedDate = (today as DiaryDayItem).day
            view.scrollToPositionOfItem(today)
            updateToolbar()
        } else {
            resetLoadedDates()
            loadDate(Timestamp.now(), null)
        }
    }

    fun onDayClicked(item: DiaryDayItem) {
        diaryItemClickInteractor.openDay(item.day)
    }

    /** The fab opens its quick actions, or closes them again. */
    fun updateFabState() {
        // The flag is flipped at once, but the items only appear when the interactor's result
        // arrives.
        if (isFabExpanded) {
            isFabExpanded = false
            view.hideNavigationItems()
        } else {
            isFabExpanded = true
            subscriptions.add(navigationFabInteractor.retrieveNavigationItems().subscribeOnSuccess { items -> view.showNavigationItems(items) })
        }
    }

    fun onHabitWeeksLoaded(weeks: List<HabitWeek>) {
        habitWeeks = weeks
        // Applies the weeks again to every loaded day and passes a copy of items, so later paging
        // does not change the list the view holds.
        markHabitDays(items.filterIsInstance<DiaryDayItem>())
        view.updateList(ArrayList(items))
    }

    /** A day counts as done for habits when every habit of its week reached its goal on it. */
    private fun markHabitDays(days: List<DiaryDayItem>) {
        for (item in days) {
            // Finds each habit week's entry for this day. A week with no entry for the day simply
            // adds nothing.
            val habitDays = habitWeeks.mapNotNull { week -> week.days.firstOrNull { it.day.isSameDayAs(item.day) } }
            // True only if every week has an entry and all are completed. For example, with two
            // weeks where only one covers the day, the result is false; with no weeks at all, it
            // is false.
            item.habitsCompleted = habitDays.isNotEmpty() && habitDays.size == habitWeeks.size && habitDays.all { it.completed }
        }
    }

    companion object {
        /** Days loaded per page. */
        const val PAGE_DAYS = 14
    }

    interface View {
        fun getStartLoadDate(): Timestamp
        fun getIsMonthCalendarFirst(): Boolean
        fun showLoader()
        fun hideLoader()
        fun addListItemsOnTop(items: List<ListItem>)
        fun addListItemsOnBottom(items: List<ListItem>)
        fun updateList(items: List<ListItem>)
        fun closeActivity()
        fun showDateInToolbar(timestamp: Timestamp?)
        fun updateMenuCalendarIcon(isMonthCalendar: Boolean)
        fun removeDiaryModifiedData()
        fun showMonthCalendar()
        fun showMonthCalendarAnimated(startDate: Timestamp)
        fun hideMonthCalendar()
        fun hideMonthCalendarAnimated()
        fun showNavigationItems(items: List<NavigationItem>)
        fun hideNavigationItems()
        fun initMenuIconDayNumber(menu: Menu?, dayOfMonth: Int)
        fun getDiaryModifiedData(): DiaryModifiedData?
        fun showConfirmation(confirmationText: String)
        fun moveToPositionOfItem(item: ListItem)
        fun scrollToPositionOfItem(item: ListItem)
        fun showTodayInMonthCalendar()
    }
}
