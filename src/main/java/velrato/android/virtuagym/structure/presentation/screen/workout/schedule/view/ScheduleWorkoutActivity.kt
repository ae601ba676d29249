/*
 * Lets the user schedule a workout template over a number of weeks and returns the outcome to the
 * calling screen. onCreate reads the start date and template local id from the launching intent,
 * wires the start-date and plan buttons, and attaches the presenter. onResume then loads the
 * template through the presenter's repository on a background thread and hands it to
 * ElraLorLoadedAction. The ScheduleWorkoutView callbacks fill in the name, image, level, week
 * count and default days, and drive the loading dialog, toast and finishWithResult. Subscriptions
 * are held by the presenter and cleared on each pause.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.addSystemBottomMargin
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.model.difficulty.Difficulty
import j.a.b.d.b.l.y.UserWeight
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.presenter.ElraLorLoadedAction
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter
import app.workout.schedule.listener.StartDatePickerListener
import kotlinx.android.synthetic.main.activity_schedule_workout.*
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class ScheduleWorkoutActivity : BaseActivity(), ScheduleWorkoutPresenter.ScheduleWorkoutView {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var presenter: ScheduleWorkoutPresenter

    @Inject
    lateinit var accentColor: AccentColor

    private lateinit var simpleDateFormat: DateFormat

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Unlike endDate this is not private; it is assigned in onCreate before updateDates first
     * reads it.
     */
    lateinit var startDate: Timestamp
    private lateinit var endDate: Timestamp
    private var workoutsPerWeek: Int = 1
    private var repeatCount: Int = 1
    private var elraLorLocalId: Long = 0
    private var loadingDialog: LoadingDialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_schedule_workout)
        ComponentProvider.activityComponent(this).inject(this)

        // With no extra, the start date falls back to the current time and the template id to 0.
        startDate = Timestamp.fromMillis(intent.getLongExtra(EXTRA_WORKOUT_START_DATE_MILLISECONDS, System.currentTimeMillis()))
        elraLorLocalId = intent.getLongExtra(EXTRA_WORKOUT_TEMPLATE_LOCAL_ID, 0)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        toolbar.title = getString(R.string.plan_workout)

        setNonGestureBarColor(R.color.navigation_transparency_light, root_view)

        start_date_value.setOnClickListener(StartDatePickerListener(this))
        plan_button.setOnClickListener(OnPlanButtonClickListener(this))
        // The extra bottom margin is added only when the user is not subscribed to the active
        // brand.
        if (!userDetails.isSubscribedToActiveBrand) {
            plan_button.addSystemBottomMargin()
        }

        updateDates()

        // Attached last, once the views and dates are set up.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Loaded once: a resume only restarts a load that a pause cancelled, so picks stay.
        if (presenter.elraLor != null) return

        // Runs on a background thread and delivers on the main thread; the !! throws if
        // findByLocalId returns null. The subscription goes to the presenter, so onPause's
        // clearSubscriptions cancels it.
        val elraLor = presenter.elraLorRepository.findByLocalId(getElraLorLocalId())!!.runOnBackgroundReturnOnMain()
        presenter.addSubscription(elraLor.subscribeOnSuccess(ElraLorLoadedAction(presenter)))
    }

    override fun onPause() {
        super.onPause()
        presenter.clearSubscriptions()
    }

    /**
     * Android calls this after onStart and before onResume, so the id restored here is the one
     * onResume loads with.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        savedInstanceState?.let {
            startDate = Timestamp.fromMillis(it.getLong(EXTRA_WORKOUT_START_DATE_MILLISECONDS))
            elraLorLocalId = it.getLong(EXTRA_WORKOUT_TEMPLATE_LOCAL_ID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // The weights come from the launching intent, not from saved state, and are stored
            // again under the same key.
            putSerializable(EXTRA_WORKOUT_USER_WEIGHTS, getUserWeights() as Serializable)
            putLong(EXTRA_WORKOUT_TEMPLATE_LOCAL_ID, elraLorLocalId)
            putLong(EXTRA_WORKOUT_START_DATE_MILLISECONDS, startDate.millis)
        }
    }

    override fun setWorkoutName(name: String) {
        workout_name.text = name
    }

    override fun setWorkoutImage(thumbnail: String) {
        imageLoader.load(thumbnail, ImageSize.ACTIVITY_THUMB_180_180, R.drawable.workout_fallback_image).into(workout_image)
    }

    override fun setWorkoutLevel(difficulty: Difficulty) {
        val workoutLevelTextView = workout_level
        workoutLevelTextView.text = getString(difficulty.titleResId).capitalize()
    }

    override fun setWorkoutNumberOfWeeks(repeat: Int) {
        repeatCount = repeat

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // For simplicity sake we cap the duration to 20 weeks.
        // We do show the actually duration though if it happens to be larger than that.
        for (week in 1..Math.max(20, repeatCount)) {
            adapter.add(resources.getQuantityString(R.plurals.workoutdetails_repeat_weeks, week, week))
        }

        // Spinner positions are zero-based, so a repeat of 3 selects index 2.
        val defaultIndex = repeatCount - 1

        amount_of_weeks_value.adapter = adapter
        amount_of_weeks_value.setSelection(defaultIndex)
        amount_of_weeks_value.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Converts the zero-based position back to a week count and refreshes the shown
                // end date.
                repeatCount = position + 1

                updateDates()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    override fun setWorkoutDefaultSelectedDays(daysPerWeek: Int) {
        workoutsPerWeek = daysPerWeek

        val selectedDays = when {
            // A single workout per week is planned on the current day of the week
            workoutsPerWeek == 1 -> listOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))

            else -> {
                // The first daysPerWeek days of this order are selected:
                // Monday, Wednesday, Friday, Saturday, Tuesday, Thursday and Sunday.
                val dayOfWeeks = intArrayOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SUNDAY)

                (0 until daysPerWeek).map { dayOfWeeks[it] }
            }
        }

        workout_days_widget.setSelectedDays(selectedDays.toSet())
    }

    private fun getUserWeights(): List<UserWeight> {
        // Unchecked cast of the intent extra; an absent extra yields null, and a null cannot be
        // cast to the non-null List type.
        return intent.getSerializableExtra(EXTRA_WORKOUT_USER_WEIGHTS) as List<UserWeight>
    }

    private fun updateDates() {
        // The date format is fetched again on each call, using the default locale's date style.
        simpleDateFormat = SimpleDateFormat.getDateInstance()
        start_date_value.text = simpleDateFormat.format(startDate.toDate())
        val calendar = startDate.toCalendar()
        // The span is inclusive of the start day, so 7 * repeatCount - 1 days are added. For
        // example, 2 weeks from a Monday adds 13 days and ends on the Sunday of the second week.
        calendar.add(Calendar.DAY_OF_YEAR, 7 * repeatCount - 1)

        endDate = Timestamp.fromMillis(calendar.timeInMillis)
        end_data_value.text = simpleDateFormat.format(calendar.time)
    }

    /**
     * Public entry point for start-date changes; it only recomputes the shown dates.
     */
    fun onStartDateChanged() = updateDates()

    override fun getElraLorLocalId(): Long {
        return elraLorLocalId
    }

    override fun finishWithResult(firstDay: Timestamp, bribeRioLocalId: Long) {
        // The result is attached to the same intent that started this activity, under
        // "extra_diary_modified_data", and returned with RESULT_OK.
        val modifiedData = DiaryModifiedData(
                from = firstDay,
                modifiedPlan = 6,
                bribeRioLocalId = bribeRioLocalId
        )

        intent.putExtra("extra_diary_modified_data", modifiedData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showLoadingDialog() {
        val description = resources.getString(R.string.assigning_workout)
        // Each call replaces the stored dialog reference, so hideLoadingDialog dismisses only the
        // most recent one.
        loadingDialog = dialogFactory.newLoadingDialog(description)
        loadingDialog?.show()
    }

    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun showWorkoutAssignedMessage(size: Int) {
        // The plural form and the inserted number both come from size.
        val message = resources.getQuantityString(R.plurals.workout_assigned_successfully, size, size)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun finish() {
        super.finish()
        // The slide-out transition is applied on every finish, including back navigation and
        // finishWithResult.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object {
        private const val EXTRA_WORKOUT_USER_WEIGHTS = "extra_workout_user_weights"
        /**
         * The key string differs from the constant's name; it is used both for the intent extra
         * and for saved state.
         */
        private const val EXTRA_WORKOUT_TEMPLATE_LOCAL_ID = "extra_plan_definition_local_id"
        private const val EXTRA_WORKOUT_START_DATE_MILLISECONDS = "extra_workout_start_date"
    }
}
