/*
 * Hosts the planner page for one activity. It reads a flow type and a nested data bundle from its
 * arguments, which newInstance sets, and it forwards button clicks and lifecycle events to an
 * injected presenter. That presenter drives the screen back through the view methods below.
 * Injection must run in onCreate before any injected field is touched, and onViewCreated wires the
 * listeners before it hands the view to the presenter. The nested bundle is shared state: the date
 * picker writes the chosen timestamp into it, getDay reads it back, and setResultAndFinish adds
 * the created activity's local id before returning the bundle to the calling activity.
 */
package activity.planner.page.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import app.ui.view.getNavigationBarHeight
import app.ui.view.gone
import app.fitness.base.platform.domain.activity.model.ActivityInfo
import j.a.b.d.b.l.y.UserWeight
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import app.ui.picker.DialogFactory
import app.ui.dialog.TwoButtonDialog.TwoButtonListener as DialogListener
import velrato.android.common.ui.dialog.date.DatePickerDialog
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.ui.activity.presentation.widget.activity.injection.injector
import activity.video.listeners.ActivityVideoListener
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.player.presenter.actions.ActivityPlannerPagePresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_activity_planner.*

class ActivityPlannerPageFragment : Fragment(), ActivityPlannerPageView {

    // Returns the nested bundle stored under "extra_flow_data"; the getters below dereference it
    // with !! and throw if the fragment was created with a null data bundle.
    private fun getBundle(): Bundle? {
        return arguments?.getBundle("extra_flow_data")
    }

    @Inject lateinit var presenter: ActivityPlannerPagePresenter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the lateinit fields, which later lifecycle methods use; any access to them before
        // this call throws.
        injector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_activity_planner, container, false)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        // Pausing stops the video countdown, and onResume installs a fresh info listener each time
        // the page comes back.
        video.disableCountdown()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        video.setInfoListener(object : ActivityVideoListener {
            override fun onProClick() {
                navigator.openProUpgrade()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        add_activity_button.setOnClickListener { presenter.onAddActivityButtonClicked() }
        fab_calendar.setOnClickListener { presenter.onDateClicked() }

        // Adds the navigation bar height to the layout's own bottom padding, so a visible bar does
        // not cover the content; for example, a padding of 16 plus a bar of 48 gives 64. Each new
        // view starts again from the inflated padding, so the extra amount is added only once per
        // view.
        if (!userDetails.isNavigationBarHidden()) {
            val paddingBottom = detail_root_view.paddingBottom + getNavigationBarHeight(context!!)
            detail_root_view.setPadding(
                detail_root_view.paddingLeft,
                detail_root_view.paddingTop,
                detail_root_view.paddingRight,
                paddingBottom
            )
        }

        // The presenter receives the view only after the listeners and padding are in place.
        presenter.onViewCreated(this)
    }

    override fun getFlow(): Flow {
        // Throws if arguments is null or holds no Flow under this key.
        return arguments!!.getSerializable("extra_flow_type") as Flow
    }

    override fun loadMetaData(activityInfo: ActivityInfo) {
        activity_metadata.loadMetaData(activityInfo)
    }

    override fun playActivityInfo(activityInfo: ActivityInfo) {
        video.playActivityInfo(activityInfo, false, false)
    }

    override fun setResultAndFinish(activityInfo: ActivityInfo) {
        // If the fragment is detached, it returns without setting a result.
        val activity = activity ?: return
        // Writes into the same bundle instance that the next line places in the intent, so the
        // caller receives the created activity's local id along with the original flow data.
        getBundle()?.putLong("extra_created_activity_local_id", activityInfo.activityLocalId)
        activity.intent.putExtra("extra_flow_data", getBundle())
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }

    override fun getBribeRioIds(): Pair<Long, Long> {
        return Pair(
            getBundle()!!.getLong("extra_plan_instance_local_id"),
            getBundle()!!.getLong("extra_plan_instance_remote_id")
        )
    }

    override fun getElraLorLocalId() : Long {
        return getBundle()!!.getLong("extra_plan_definition_local_id")
    }

    override fun getActivityDefinitionRemoteId() : Long {
        return getBundle()!!.getLong("extra_activity_definition_remote_id")
    }

    override fun getElraLorDayId() : Int {
        // Falls back to 0 when no day was passed.
        return getBundle()!!.getInt("extra_selected_plan_day", 0)
    }

    override fun getPlanDayIndex() : Int? {
        val bundle = getBundle()!!
        // The containsKey check keeps a missing index (null) apart from a stored index of 0.
        return if (bundle.containsKey("extra_plan_day_index")) bundle.getInt("extra_plan_day_index") else null
    }

    override fun getDay(): Timestamp {
        // Falls back to the current time when no timestamp has been stored yet.
        return getBundle()!!.getSerializable("extra_timestamp") as Timestamp? ?: Timestamp.now()
    }

    override fun setAddButtonText(text: String) {
        add_activity_button.text = text
    }

    override fun hideCalendarFab() {
        fab_calendar.gone()
    }

    override fun showCalendarFab() {
        fab_calendar.show()
    }

    override fun goToMassAssignSupportedScreen() {
        // For users who are not Pro, nothing happens.
        if (userDetails.isPro()) {
            navigator.showSupportedMassAssign()
        }
    }

    override fun showDatePickerDialog() {
        val datePicker = dialogFactory.datePicker().apply {
            // The picker opens on the day stored earlier, or on today when none is stored.
            setDate(getDay().toCalendar())
            listener = object : DialogListener {
                override fun onPositiveClick(dialog: Dialog?) {
                    val datePicker = (dialog as DatePickerDialog)
                    val calendar = datePicker.getDate()
                    val timestamp = calendar.timeInMillis

                    // The new date is stored before the presenter is notified, so a presenter call
                    // to getDay already sees the chosen day.
                    getBundle()!!.putSerializable("extra_timestamp", Timestamp.fromMillis(timestamp))
                    presenter.onDateSelected()
                    datePicker.dismiss()
                }

                override fun onNegativeClick(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
        }
        datePicker.show()
    }

    override fun showActivitiesAssignedMessage(size: Int) {
        // size both selects the plural form and fills the format argument; for example, 3 selects
        // the "other" form and shows the number 3.
        Toast.makeText(context, resources.getQuantityString(R.plurals.activities_assigned_successfully, size, size), Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 17 is handled here, and only when it returns RESULT_OK with data;
            // every other request code goes to the superclass.
            17 -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    @Suppress("UNCHECKED_CAST")
                    val userWeights =
                        data.getSerializableExtra("extra_selected_users") as List<UserWeight>
                    presenter.onSelectedUserWeightChanged(userWeights)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showWeights() {
        // showWeights and hideWeights differ only in the flag they set before asking the metadata
        // presenter to refresh set interactivity.
        activity_metadata.presenter.setsInteractive = true
        activity_metadata.presenter.updateSetsInteractivity()
    }

    override fun hideWeights() {
        activity_metadata.presenter.setsInteractive = false
        activity_metadata.presenter.updateSetsInteractivity()
    }

    override fun setActivityNote() {
        // Reps show only in WORKOUT, and weights only in DIARY, CALENDAR_MASS_ASSIGN and
        // DIARY_PLAN_INSTANCE; any other flow passes false for both.
        val showReps = getFlow() == Flow.WORKOUT
        val showWeight = getFlow() == Flow.DIARY || getFlow() == Flow.CALENDAR_MASS_ASSIGN || getFlow() == Flow.DIARY_PLAN_INSTANCE
        activity_metadata.setWeights(
            showReps,
            showWeight
        )
    }

    companion object {

        /**
         * data may be null, but the getters that read the nested bundle with !! would then throw.
         */
        fun newInstance(flow: Flow, data: Bundle?): ActivityPlannerPageFragment {
            val arguments = Bundle()
            arguments.putSerializable("extra_flow_type", flow)
            arguments.putBundle("extra_flow_data", data)
            val fragment = ActivityPlannerPageFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
