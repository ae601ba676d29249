/*
 * onCreate injects the presenter and gives it two views: this activity answers intent-based
 * questions and handles search, and the inner BrowserDayView handles list and button state. The
 * presenter fills ItemAdapter through setItems and addItems. After the first page, a pagination
 * handler calls onLoadNextPage and the results go back to the presenter. Row taps toggle the
 * presenter's selection, and the intent's flow extra decides what the add button does. All
 * subscriptions are dropped in onDestroy.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.browser.view

import activity.browser.presenter.ActivityBrowserPresenter
import activity.browser.presenter.ItemsSubscriber
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Toast
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.browser.filter.muscle.data.ActivityItem
import app.activity.cardio.data.ComponentProvider
import app.android.ui.activity.navigation.router.diary.DayRouter
import app.android.ui.activity.presentation.screen.activity.browser.DayActions
import app.branding.BrandingColors
import app.diary.day.view.DayView
import app.fitness.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView
import app.ui.view.gone
import app.ui.view.show
import app.unit.Timestamp
import kotlinx.android.synthetic.main.activity_activity_browser.*
import rx.ErrorLogger
import unnamed.ActivityBrowserClickListener
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchFabPresenter
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchFocusListener
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchQueryListener
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData

/**
 * The exercise library: lists the activity definitions 50 a page (narrowed by the search text it is
 * opened with), lets the user pick several and adds them to the day it was opened for, through
 * [ActivityBrowserPresenter].
 */
class ActivityBrowserActivity : BaseActivity(), RecyclerViewPaginationHandler.PageListener, ActivityBrowserView,
    SearchFabPresenter.SearchFabView {

    /**
     * The three lateinit fields are set only by the component's inject call in onCreate, so
     * reading them before that throws.
     */
    lateinit var presenter: ActivityBrowserPresenter
    lateinit var searchFabPresenter: SearchFabPresenter
    lateinit var softKeyboardController: SoftKeyboardController
    /**
     * Created with the activity, before injection; each row calls back into onItemClicked on this
     * activity.
     */
    private val adapter = ItemAdapter()

    companion object {
        // The caller's extras are copied first, so a flow or search text already in them is
        // overwritten. A null search text is still stored as an extra.
        fun createIntent(context: Context, flow: DayActions, extras: Bundle, searchText: String?): Intent =
            Intent(context, ActivityBrowserActivity::class.java).putExtras(extras)
                .putExtra("extra_flow", flow).putExtra("extra_search_text", searchText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_browser)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        (ComponentProvider.getComponent(this) as AppComponent).inject(this)
        // Injection must come first, because presenter and searchFabPresenter are lateinit and
        // only inject sets them.
        presenter.view = BrowserDayView()
        presenter.browserView = this
        searchFabPresenter.view = this
        // Read before loadActivities below, so the first query already uses the text the screen
        // was opened with.
        presenter.model.searchText = intent.getStringExtra("extra_search_text")
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The four listeners differ only in the index given with each view, 0 to 3.
        search_fab.setOnClickListener(ActivityBrowserClickListener(0, this))
        add_button.setOnClickListener(ActivityBrowserClickListener(1, this))
        filter_muscle_group.setOnClickListener(ActivityBrowserClickListener(2, this))
        filter_equipment.setOnClickListener(ActivityBrowserClickListener(3, this))
        // Typing and focus changes both go to the search button presenter, whose view is this
        // activity.
        search_field.setOnQueryTextListener(SearchQueryListener(searchFabPresenter))
        search_field.setOnQueryTextFocusChangeListener(SearchFocusListener(searchFabPresenter))
        // Starts the first load; pagination is only installed later, by onFirstPageLoaded.
        presenter.loadActivities()
    }

    /** The add button's action by the flow: several users for a calendar, a workout's day, else the day (and plan instance) it was opened for. */
    override fun getSelectedAction(): ActivityBrowserView.SelectedAction = when (intent.getSerializableExtra("extra_flow")) {
        // A missing flow extra reads as null and, like any flow not listed, ends in ADD_TO_DAY.
        DayActions.CALENDAR_MASS_ASSIGN -> ActivityBrowserView.SelectedAction.ADD_FOR_USERS
        DayActions.WORKOUT_DAY -> ActivityBrowserView.SelectedAction.ADD_TO_WORKOUT_DAY
        DayActions.PICK_ACTIVITY -> ActivityBrowserView.SelectedAction.RETURN_SELECTION
        else -> ActivityBrowserView.SelectedAction.ADD_TO_DAY
    }

    // The workout (its local id) and day index that the workout editor opens the browser for.
    override fun getSelectedId(): Long = intent.getLongExtra("extra_plan_definition_local_id", 0L)
    /**
     * Falls back to index 0 when the extra is missing, so a missing index looks like the first
     * day; getSelectedPosition tells the two apart.
     */
    override fun getSelectedDay(): Int = intent.getIntExtra("extra_plan_day_index", 0)
    /**
     * Zero counts as absent: local id 12 with no remote id gives (12, null).
     */
    override fun getBribeRioIds(): Pair<Long?, Long?> = Pair(
        intent.getLongExtra("extra_plan_instance_local_id", 0L).takeIf { it != 0L },
        intent.getLongExtra("extra_plan_instance_remote_id", 0L).takeIf { it != 0L })
    override fun getSelectedPosition(): Int? =
        if (intent.hasExtra("extra_plan_day_index")) intent.getIntExtra("extra_plan_day_index", 0) else null
    /**
     * Throws if the screen was opened without a timestamp extra, because null cannot be cast to
     * the non-null Timestamp.
     */
    override fun getTimestamp(): Timestamp = intent.getSerializableExtra("extra_timestamp") as Timestamp
    /** Hands the last picked exercise's definition id back (a pick for another screen), adding nothing. */
    override fun finishSelection() {
        // With nothing picked, no result is set, so the caller gets the default canceled result.
        presenter.selection.lastOrNull()?.let { setResult(Activity.RESULT_OK, Intent().putExtra("extra_activity_definition_remote_id", it.activityId)) }
        finish()
    }

    override fun showEmptyState() = empty_state.show()

    /** The search field narrows the list to the typed text. */
    override fun setSearchQuery(newText: String?) {
        // Every text change stores the new text and reloads, so typing "pus" letter by letter runs
        // three loads.
        presenter.model.searchText = newText
        presenter.loadActivities()
    }

    override fun getQueryLength(): Int = search_field.query.length
    override fun clearSearchViewFocus() = search_field.clearFocus()
    override fun showSearchField() {
        search_field.show()
        // Un-iconifying expands the search view so that its text field shows, not just its icon.
        search_field.isIconified = false
    }

    override fun hideSearchField() {
        search_field.gone()
        // Hiding the field brings the search button back, while hideFab hides the button on its
        // own.
        search_fab.show()
    }

    override fun hideFab() = search_fab.gone()
    override fun showSoftKeyboard() = softKeyboardController.showSoftKeyboard(search_field.windowToken)
    /**
     * With no view in focus, a null token is passed to the controller.
     */
    override fun hideSoftKeyboard() = softKeyboardController.hideKeyboard(currentFocus?.windowToken)

    /** The muscle-group filter (request 3) narrows the list to the group it hands back. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 3 returning OK with data changes anything; a canceled pick leaves the
        // current filter and list as they are.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            presenter.setMusclegroupFilter(data.getStringExtra("extra_muscle_group_key"), data.getStringExtra("extra_muscle_group_name"))
            presenter.loadActivities()
        }
    }

    override fun onDestroy() {
        // Drops the presenter's subscriptions, including page loads added by onLoadNextPage,
        // before the activity is torn down.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun onLoadNextPage(page: Int) {
        // Each page is subscribed here rather than in the presenter. Items go to ItemsSubscriber,
        // and errors go only to the logger.
        presenter.subscriptions.add(presenter.model.queryActivities(page).subscribe(ItemsSubscriber<Any>(presenter), ErrorLogger()))
    }

    fun onItemClicked(item: ActivityItem) {
        // The presenter toggles the selection; notifyDataSetChanged then redraws every row so its
        // check mark matches item.isSelected.
        if (item.isSelected) presenter.deselectItem(item) else presenter.addToSelection(item)
        adapter.notifyDataSetChanged()
        // Picking one exercise for another screen: the tapped one is handed back at once, as the add button does.
        if (getSelectedAction() == ActivityBrowserView.SelectedAction.RETURN_SELECTION) add_button.performClick()
    }

    /** The day view that the presenter drives: this screen's list, loader, filter and add button. */
    inner class BrowserDayView : DayView {
        override fun showLoader() = loader.show()
        override fun hideLoader() = loader.gone()
        override fun showEmptyState() = empty_state.show()
        override fun hideEmptyState() = empty_state.gone()
        override fun showList() = list.show()
        override fun hideList() = list.gone()
        override fun showAddButton() = add_button.show()
        override fun hideAddButton() = add_button.gone()
        override fun setAddButtonText(text: String) {
            add_button.text = text
        }

        override fun showMuscleGroupFilter(name: String?) {
            muscle_group_filter.text = name
            muscle_group_filter.show()
        }

        override fun setItems(linkedActivityItems: List<ActivityItem>) {
            // Replaces the whole list, whereas addItems appends to it.
            adapter.items.clear()
            adapter.items.addAll(linkedActivityItems)
            adapter.notifyDataSetChanged()
        }

        override fun addItems(selectedActivitiesItems: List<ActivityItem>) {
            adapter.items.addAll(selectedActivitiesItems)
            adapter.notifyDataSetChanged()
        }

        /** Further pages are asked for once the first one is shown. */
        override fun onFirstPageLoaded() {
            // Pages hold 50 items. The cast needs the LinearLayoutManager set in onCreate, or it
            // throws.
            val paginationHandler = RecyclerViewPaginationHandler(list, list.layoutManager as LinearLayoutManager, 50)
            // The outer activity does the fetching, in its onLoadNextPage.
            paginationHandler.pageListener = this@ActivityBrowserActivity
            // setOnScrollListener replaces any earlier listener, so a repeated first-page load
            // installs a new handler instead of stacking a second one.
            list.setOnScrollListener(PaginationScrollListener(paginationHandler))
        }

        override fun getSelectedDay(): Timestamp = intent.getSerializableExtra("extra_timestamp") as Timestamp
        /**
         * A nullable cast, so a missing flow gives null instead of throwing.
         */
        override fun getActions(): DayActions? = intent.getSerializableExtra("extra_flow") as DayActions?

        override fun showAddedForUsersCount(userCount: Int) {
            // The user count is both the plural quantity and the number filled in; for example, 3
            // picks the plural form and shows 3.
            Toast.makeText(this@ActivityBrowserActivity, resources.getQuantityString(R.plurals.activities_added_for_users, userCount, userCount), Toast.LENGTH_SHORT).show()
        }

        /** Hands the ids of the added activities back, with the changed day as the diary's flow data (home opens the diary on it). */
        override fun finishWithActivities(activityIds: List<Long>, selectionCount: Int) {
            // getSelectedDay throws without a timestamp extra, so this result needs the screen to
            // have been opened with a day.
            val flowData = Bundle().apply { putSerializable("extra_diary_modified_data", DiaryModifiedData(getSelectedDay(), 7)) }
            // The ids become a primitive long array, so an empty list still sends an empty array.
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_activity_ids", activityIds.toLongArray()).putExtra("extra_selection_count", selectionCount)
                .putExtra("extra_flow_data", flowData))
            finish()
        }

        /**
         * Unlike the activity's own finishSelection, this one closes without setting a result.
         */
        override fun finishSelection() = finish()
        override fun dismiss() = finish()
        override fun openIntent(intent: Intent) = startActivity(intent)
        override fun showMessage(message: String) = Toast.makeText(this@ActivityBrowserActivity, message, Toast.LENGTH_SHORT).show()
        override fun getItemCount(): Int = adapter.itemCount
        override fun scrollTo(position: Int) = list.scrollToPosition(position)
        override fun notifyDataSetChanged() = adapter.notifyDataSetChanged()
        override fun clearItems() = setItems(emptyList())
        override fun refresh() = presenter.loadActivities()
        override fun reloadItems() = presenter.loadActivities()
        /**
         * The opened day in milliseconds; it throws the same way as getSelectedDay when the extra
         * is missing.
         */
        override fun getTimestamp(): Long = getSelectedDay().millis
        /**
         * Fixed answers: the presenter always sees selection on and editing off.
         */
        override fun isSelectionEnabled(): Boolean = true
        override fun isSelectionMode(): Boolean = true
        override fun isEditable(): Boolean = false
        // The diary day's members that the browser has no part for.
        override fun getItemState(): Timestamp? = null
        override fun getTitle(): String? = null
        override fun setTitle(title: String?) {}
        override fun setSubtitle(subtitle: String?) {}
        override fun showLoading() = showLoader()
        override fun hideLoading() = hideLoader()
        override fun removeItem(activityId: Long) {}
        override fun selectItems(itemIds: List<Long>, state: Int) {}
        override fun getSelectedPosition(): Int? = null
        override fun highlightItem(itemId: Long) {}
        override fun showItemEvent(changeEvent: BrandingColors?) {}
        override fun hideBottomBar() {}
        override fun getDateRange(): Pair<Long, Long>? = null
        override fun getRouter(): DayRouter? = null
        override fun dismissDialog() {}
        override fun updateHeader() {}
    }

    /** One checkable row per exercise: its name and muscle groups, checked while picked. */
    inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Changed only through setItems and addItems; clearItems goes through setItems with an
         * empty list.
         */
        val items = ArrayList<ActivityItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as CheckedTextView
            // With a subtitle a row reads, for example, "Squat · Legs"; without one it shows only
            // the name.
            row.text = if (item.subtitle == null) item.name else item.name + " · " + item.subtitle
            row.isChecked = item.isSelected
            // The listener is set again on each bind, so a recycled row calls back with the item
            // now at its position.
            row.setOnClickListener { onItemClicked(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
