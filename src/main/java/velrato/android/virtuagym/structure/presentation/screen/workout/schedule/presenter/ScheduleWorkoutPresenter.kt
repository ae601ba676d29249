/*
 * Shows a loaded workout through ScheduleWorkoutView. On scheduleWorkout it turns the start date,
 * weeks and weekdays into noon timestamps and then, off the main thread, stores one plan instance
 * per user plus copies of the workout's activities on those dates. A workout must be loaded
 * through onElraLorLoaded before scheduling, or scheduleWorkout returns without effect. The result
 * comes back on the main thread, where the view closes with the first date and the first
 * instance's local id.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.schedule.presenter

import app.activity.db.ActivityColumns
import app.activity.mapper.Activity2
import app.activity.mapper.ActivityMapper
import app.briberio.model.BribeRioMapper
import app.core.client.mobile.planner.model.plan.PlanInstance
import app.android.common.structure.injection.component.DataComponent
import app.model.difficulty.Difficulty
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.unit.Timestamp
import app.workout.privacy.ElraLor
import elralor.query.ElraLorRepository
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import java.util.Calendar

/**
 * Plans a workout (plan definition) for one or more users: per user a plan instance from the start
 * date over the chosen weeks, and the workout's days in turn on the chosen weekdays, each with a
 * copy of that day's activities.
 */
class ScheduleWorkoutPresenter {
    lateinit var elraLorRepository: ElraLorRepository
    lateinit var activityRepository: ActivityRepository
    lateinit var activityMapper: ActivityMapper
    lateinit var view: ScheduleWorkoutView
    var elraLor: ElraLor? = null

    private val subscriptions = CompositeSubscription()

    fun attachView(view: ScheduleWorkoutView) {
        this.view = view
    }

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }

    fun onElraLorLoaded(elraLor: ElraLor) {
        this.elraLor = elraLor
        view.setWorkoutName(elraLor.name)
        elraLor.thumb?.let { view.setWorkoutImage(it) }
        view.setWorkoutLevel(elraLor.difficulty)
        // At least one week is shown, even when repeatNr is 0 or negative.
        view.setWorkoutNumberOfWeeks(Math.max(1, elraLor.repeatNr))
        view.setWorkoutDefaultSelectedDays(elraLor.daysPerWeek)
    }

    /** Schedules the loaded workout; the view closes with the first planned day when it is stored. */
    fun scheduleWorkout(startDate: Timestamp, weeks: Int, daysOfWeek: Set<Int>, userIds: List<Long>) {
        val elraLor = elraLor ?: return
        val dates = plannedDates(startDate, weeks, daysOfWeek)
        // No dates, for example with weeks 0 or no weekdays chosen, means nothing is stored and no
        // dialog is shown.
        if (dates.isEmpty()) {
            return
        }
        view.showLoadingDialog()
        // localId!! throws if the loaded workout has no local id. Its activities are read first,
        // and the inserts are chained after them.
        val stored = activityRepository.findByPlanDefinition(elraLor.localId!!)
                .flatMap { activities -> ScheduleOperation(elraLor, activities, startDate, weeks, dates, userIds).get() }
        addSubscription(stored.runOnBackgroundReturnOnMain().subscribeOnSuccess { bribeRioLocalId: Long ->
            view.hideLoadingDialog()
            view.showWorkoutAssignedMessage(userIds.size)
            view.finishWithResult(dates.first(), bribeRioLocalId)
        })
    }

    /** The days from the start date over the weeks that fall on one of the weekdays, at noon. */
    fun plannedDates(startDate: Timestamp, weeks: Int, daysOfWeek: Set<Int>): List<Timestamp> {
        val calendar = startDate.getNoonOfDay().toCalendar()
        val dates = ArrayList<Timestamp>()
        // Steps one day at a time over 7 × weeks days; daysOfWeek holds Calendar.DAY_OF_WEEK
        // values (Sunday = 1). For example, 2 weeks from a Monday with {MONDAY, THURSDAY} gives
        // four dates: Mon, Thu, Mon, Thu.
        for (day in 0 until 7 * weeks) {
            if (calendar.get(Calendar.DAY_OF_WEEK) in daysOfWeek) {
                dates.add(Timestamp.fromMillis(calendar.timeInMillis))
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return dates
    }

    /** Stores the plan instances and their activities in one go; gives the first instance's local id. */
    inner class ScheduleOperation(
            private val elraLor: ElraLor,
            private val activities: List<Activity2>,
            private val startDate: Timestamp,
            private val weeks: Int,
            private val dates: List<Timestamp>,
            private val userIds: List<Long>
    ) {
        private val database = DataComponent.getCurrent().database()

        fun get(): rx.Single<Long> = rx.Single.fromCallable { schedule() }

        private fun schedule(): Long {
            // Activities are grouped by planDayIndex, with null counted as day 0, and ordered by
            // index. Gaps collapse, so indexes 0 and 2 become the first and second days.
            val days = activities.groupBy { it.planDayIndex ?: 0 }.toSortedMap().values.toList()
            val endCalendar = startDate.toCalendar()
            // The end is 7 × weeks − 1 days after the start; for example, 2 weeks from the 1st
            // ends at the end of the 14th.
            endCalendar.add(Calendar.DAY_OF_YEAR, 7 * weeks - 1)
            var firstLocalId = 0L
            // One transaction covers every user's rows, so a failure rolls back all instances and
            // activities together.
            database.beginTransaction()
            try {
                for (userId in userIds) {
                    val instance = PlanInstance()
                    instance.planDefinitionLocalId = elraLor.localId
                    instance.planDefinitionRemoteId = elraLor.id
                    instance.userId = userId
                    instance.startDate = startDate.getStartOfDay()
                    instance.endDate = Timestamp.fromMillis(endCalendar.timeInMillis).getEndOfDay()
                    instance.dirty = true
                    val localId = database.insert("plan_instance", null, BribeRioMapper().toContentValues(instance))
                    // Only the first user's instance id is returned. With no user ids nothing is
                    // inserted, and 0 is returned.
                    if (firstLocalId == 0L) {
                        firstLocalId = localId
                    }
                    dates.forEachIndexed { index, date ->
                        if (days.isEmpty()) {
                            return@forEachIndexed
                        }
                        // The workout's days repeat over the dates: with 3 days and 4 dates, date
                        // indexes 0 to 3 take days 0, 1, 2 and 0.
                        for (activity in days[index % days.size]) {
                            // guid is cleared on the shared Activity2 objects themselves, so each
                            // copy is inserted without one.
                            activity.guid = null
                            val values = activityMapper.toContentValues(activity)
                            // Each copy is detached from the workout definition and tied to the
                            // new instance through plan_type_instance_id. It is also dated, owned
                            // by the user, and stored as unfinished and unsynced.
                            values.put(ActivityColumns.PLAN_DEFINITION_LOCAL_ID, null as Long?)
                            values.put("activity_instance_id", null as Long?)
                            values.put("user_id", userId)
                            values.put(ActivityColumns.TIMESTAMP, date.toDbValue())
                            values.put("plan_type_instance_id", localId)
                            values.put("program_specific_plan_instance_id", null as Long?)
                            values.put("program_specific_plan_id", elraLor.id)
                            values.put("finished", 0)
                            values.put(ActivityColumns.SYNCED, 0)
                            database.insert(ActivityColumns.TABLE_NAME, null, values)
                        }
                    }
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            return firstLocalId
        }
    }

    interface ScheduleWorkoutView {
        fun setWorkoutName(name: String)
        fun setWorkoutImage(thumbnail: String)
        fun setWorkoutLevel(difficulty: Difficulty)
        fun setWorkoutNumberOfWeeks(repeat: Int)
        fun setWorkoutDefaultSelectedDays(daysPerWeek: Int)
        fun getElraLorLocalId(): Long
        fun finishWithResult(firstDay: Timestamp, bribeRioLocalId: Long)
        fun showLoadingDialog()
        fun hideLoadingDialog()
        fun showWorkoutAssignedMessage(size: Int)
    }
}
