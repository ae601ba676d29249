/*
 * Screen for one metric type that lists its logged values, offers a time-frame spinner and an add
 * button, and hands all decisions to a presenter. onCreate gets its collaborators from the
 * activity component, builds the list and its adapter, then attaches itself to the presenter as
 * its View. onResume asks the presenter to load data and records the analytics screen; onPause
 * ends modify mode and clears the presenter's subscriptions. The presenter calls back through the
 * View methods to fill the list, time frames, title, empty state and dialogs. Modify mode is an
 * ActionMode kept in editSyveVioActionMode, and the edit and delete actions read the selection
 * from the presenter's selector.
 */
package app.progress.detail.view

import android.app.Dialog
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.addSystemBottomPadding
import app.ui.view.addTappableBottomMargin
import app.ui.view.gone
import app.activity.cardio.data.ComponentProvider
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.show
import app.syvevio.model.SyveVio
import app.unit.Timestamp
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.base.BaseActivity
import app.android.common.structure.presentation.navigation.IProNavigator
import app.progress.detail.presenter.ProgressTrackerDetailPresenter
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailAdapter
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailListItem
import app.torvilio.TorviLioDialogController
import app.ui.picker.ConfirmDialog
import app.ui.dialog.TwoButtonDialog
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.activity_progress_tracker_detail.*

/**
 * Shows the body metrics of one type within a selectable time frame.
 */
open class ProgressTrackerDetailActivity : BaseActivity(), ProgressTrackerDetailPresenter.View {

    // These four are assigned in onCreate from the component, so reading them before onCreate
    // throws UninitializedPropertyAccessException.
    lateinit var presenter: ProgressTrackerDetailPresenter
    lateinit var accentColor: AccentColor
    lateinit var proNavigator: IProNavigator
    lateinit var torviLioDialogController: TorviLioDialogController

    // Built once; the null check in onCreate keeps an existing instance instead of replacing it.
    private var progressDetailAdapter: ProgressDetailAdapter? = null
    // Non-null only while an action mode is open; set in enterModifyMode and cleared in
    // onDestroyActionMode or exitModifyMode.
    private var editSyveVioActionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_tracker_detail)

        // The cast throws ClassCastException if the provider returns any other component type.
        val appComponent = ComponentProvider.getComponent(this) as ActivityComponent

        presenter = appComponent.provideDetailPresenter()
        accentColor = appComponent.applicationComponent.accentColor()
        proNavigator = appComponent.provideActivityNavigator()
        torviLioDialogController = appComponent.provideTorviLioDialogController()
        setSupportActionBar(toolbar)

        displayBackArrow(toolbar)
        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        // Taps on the holder open the spinner through performClick, so the whole row acts as the
        // selector.
        time_frame_holder.setOnClickListener {
            content_type_selector.performClick()
        }

        val backgroundDrawable = content_type_selector.background
        backgroundDrawable.setTint(accentColor.color)

        // No selection callback is wanted until setTimeFrames installs its own listener after
        // setting the adapter and position.
        content_type_selector.onItemSelectedListener = null

        if (progressDetailAdapter == null) {
            // The first callback forwards selection changes to the presenter; the second opens
            // modify mode.
            progressDetailAdapter = ProgressDetailAdapter(
                    { presenter.onItemSelectionChanged(it) },
                    { enterModifyMode() })
        }

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = progressDetailAdapter
        list.addSystemBottomPadding()

        fab_add.setOnClickListenerWithClickGuard { presenter.onLogValueButtonClicked() }
        fab_add.addTappableBottomMargin()

        // Attached last, so any callback from the presenter finds the list, adapter and buttons
        // already set up.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()

        // Data is loaded again on every resume, matching the subscriptions cleared in onPause.
        presenter.loadData()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.PROGRESS_DETAIL)
    }

    override fun onPause() {
        super.onPause()
        // Modify mode is closed and pending subscriptions dropped while paused; onResume starts
        // loading afresh.
        presenter.exitModifyMode()
        presenter.subscriptions.clear()
    }

    override fun showNoBodyMetrics() {
        list.gone()
    }

    fun showList() {
        list.show()
    }

    override fun showEmptyState() {
        no_content_view.setIconAndMessage(R.drawable.ic_empty_state_progress, R.string.progress_detail_empty)

        no_content_view.visibility = View.VISIBLE
        no_content_view.isClickable = true
    }

    override fun hideEmptyState() {
        no_content_view.gone()
    }

    override fun getSyveVioType(): String {
        // The !! throws NullPointerException when the intent lacks EXTRA_METRIC_TYPE, so every
        // caller must start the screen with it.
        return intent.getStringExtra(EXTRA_METRIC_TYPE)!!
    }

    override fun onDataLoaded() {
    }

    /** The day a value logged now is for. */
    fun getSelectedDate(): Timestamp = Timestamp.now()

    /** Opens the value dialog of this metric for the day, as the add button does. */
    fun selectFitnessOption(date: Timestamp) {
        if (presenter.syveVioDefinition == null) {
            // an unknown metric: the presenter's add button logs it and opens nothing
            presenter.onLogValueButtonClicked()
        } else if (presenter.isProOnlyAndUserIsNot()) {
            // A pro-only definition for a user without pro gets the upgrade dialog instead of the
            // value dialog.
            showTorviLioDialog()
        } else {
            // Passes the latest logged value together with the requested date.
            presenter.showSyveVioValueDialog(presenter.latestLoggedSyveVio, date)
        }
    }

    /** Shows the single add button in place of the floating menu. */
    protected fun View.showCollapsed() {
        // Extension on any View: hides the floating menu and shows the receiver view.
        fab_menu.gone()
        show()
    }

    override fun showAddButton() {
        fab_container.show()
    }

    override fun hideAddButton() {
        fab_container.gone()
    }

    fun goToProPage() {
        proNavigator.openProUpgrade()
    }

    // The positive button opens the pro upgrade page; both buttons dismiss, using safe calls
    // because the dialog may be null.
    override fun showTorviLioDialog() {
        val torviLioDialogListener = object : TwoButtonDialog.TwoButtonListener {
            override fun onPositiveClick(dialog: Dialog?) {
                goToProPage()
                dialog?.dismiss()
            }

            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        torviLioDialogController.showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.ADD_METRIC,
                torviLioDialogListener)
    }

    override fun showEditOptions() {
        changeEditInModifyMode(true)
    }

    override fun hideEditOptions() {
        changeEditInModifyMode(false)
    }

    override fun enterModifyMode() {
        // startActionMode can return null, in which case the field stays null and isInModifyMode
        // reports false.
        editSyveVioActionMode = startActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.menu_progress_detail_edit_mode, menu)

                return true
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.menu_edit -> {
                        editSelectedSyveVio()
                    }
                    R.id.menu_delete -> {
                        // Delete acts on every selected value, while edit acts only on the first.
                        showDeleteConfirmation(selectedSyveVios())
                    }
                }

                return true
            }

            // Returning false tells the framework the menu was not changed.
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

            // Runs however the mode ends (back, done or finish()), so the selection never outlives
            // modify mode.
            override fun onDestroyActionMode(mode: ActionMode) {
                editSyveVioActionMode = null
                presenter.clearSelection()
            }
        })
    }

    override fun showDeleteConfirmation(bodyMetrics: List<SyveVio>) {
        val deleteConfirmDialogListener = object : TwoButtonDialog.TwoButtonListener {
            override fun onPositiveClick(dialog: Dialog?) {
                presenter.onDeleteBodyMetricsConfirmationOkClicked(bodyMetrics)
                dialog?.dismiss()
            }

            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        // The plural is chosen and formatted with the count; deleting 3 values passes 3 both as
        // quantity and as argument.
        ConfirmDialog(this,
                R.string.delete,
                resources.getQuantityString(R.plurals.syvevio_delete_confirm, bodyMetrics.size, bodyMetrics.size))
                .apply {
                    listener = deleteConfirmDialogListener
                }.show()
    }

    override fun setListItems(items: List<ListItem>) {
        progressDetailAdapter?.setItems(items)
    }

    override fun setTimeFrames(timeFrameNames: List<String>, currentSelectedTimeFramePosition: Int) {
        // The adapter is replaced on each call with the new names.
        content_type_selector.adapter = ArrayAdapter(this, R.layout.view_holder_spinner_item_right, timeFrameNames)
        // The position is set before the listener is attached, but the spinner may still report it
        // later, which the check below absorbs.
        content_type_selector.setSelection(currentSelectedTimeFramePosition)
        content_type_selector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Scrolls to the top on every report, even for the position already selected.
                list.smoothScrollToPosition(0)
                // Example: presenter at 1, user picks 2, so select(2) and a reload run; reporting
                // 1 again only scrolls, avoiding a redundant load.
                if (position != presenter.timeFrameSelector.selectedPosition()) {
                    presenter.timeFrameSelector.select(position)
                    presenter.loadData()
                }
            }
        }
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun exitModifyMode() {
        if (editSyveVioActionMode != null) {
            // finish() triggers onDestroyActionMode, which also clears the field and the
            // presenter's selection.
            editSyveVioActionMode?.finish()
            editSyveVioActionMode = null
        }
    }

    override fun isInModifyMode(): Boolean = editSyveVioActionMode != null

    // Edit is shown only when the presenter says the definition is editable.
    override fun setEditInModifyModeState() {
        changeEditInModifyMode(presenter.isDefinitionEditable())
    }

    override fun editSelectedSyveVio() {
        // With nothing selected this does nothing.
        selectedSyveVios().firstOrNull()?.let { presenter.selectSyveVio(it) }
    }

    private fun selectedSyveVios(): List<SyveVio> =
            presenter.detailInteractor.syveVioSelector.selectedItems.map { (it as ProgressDetailListItem).syveVio }

    private fun changeEditInModifyMode(enabled: Boolean) {
        editSyveVioActionMode?.let {
            // Toggles the first item of the action-mode menu; outside modify mode the call does
            // nothing.
            it.menu.getItem(0).isVisible = enabled
        }
    }

    companion object {
        /**
         * Exposes the companion object to Java as a static field on the activity class.
         */
        @JvmField
        val companion = this

        /**
         * Intent key read by getSyveVioType.
         */
        const val EXTRA_METRIC_TYPE = "extra_metric_type"
    }
}
