/*
 * load zips the ElraLor lookup with the retrieval of its activities. Once both have emitted, it
 * turns them into list rows: one header for the whole workout, then for each day a WorkoutDayItem
 * followed by that day's activities as itemMapper maps them. Days are held in a TreeMap, so they
 * come out in ascending index order. muscleGroupWeights runs one database query per activity
 * inside this combining step.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import app.android.common.structure.injection.component.DataComponent
import app.util.units.Duration
import app.workout.detail.model.WorkoutDayItem
import app.workout.detail.model.WorkoutListResult
import elralor.query.ElraLorRepository
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import rx.Single
import rx.functions.Func2
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.features.core.structure.presentation.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.ui.activity.presentation.screen.activity.detail.model.mapper.ActivityItemMapper
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor

/**
 * Loads a stored workout: each day's header (name, time, kcal) followed by its activities in their
 * order. A workout of more than one day or week is a plan.
 */
class WorkoutDetailDataSource {
    lateinit var elraLorRepository: ElraLorRepository
    lateinit var resources: WorkoutDetailResources
    lateinit var loader: WorkoutDetailLoader
    lateinit var itemMapper: ActivityItemMapper
    lateinit var activityRepository: ActivityRepository

    fun load(elraLorLocalId: Long): Single<WorkoutListResult.Result> {
        val activities = WorkoutEditorRetrieveInteractor()
        activities.activityRepository = activityRepository
        return Single.zip(elraLorRepository.findByLocalId(elraLorLocalId), activities.retrieveActivities(elraLorLocalId), Func2 { elraLor, dayActivities ->
            val names = activities.retrieveNames(dayActivities)
            // Each named day is seeded first, so a day without activities still gets its row. With
            // three day names and activities only on day 0, three day rows are built.
            val days = TreeMap<Int, MutableList<app.activity.mapper.Activity2>>()
            for (day in elraLor.dayNames.indices) days[day] = ArrayList()
            // A null planDayIndex falls into day 0. An index past dayNames gets its own group,
            // whose name is then null through getOrNull below.
            for (activity in dayActivities) days.getOrPut(activity.planDayIndex ?: 0) { ArrayList() }.add(activity)
            val items = ArrayList<ListItem>()
            val seconds = dayActivities.sumOf { it.duration?.totalSeconds() ?: 0 }.toLong()
            // The stored duration wins when it is positive; otherwise the summed activity seconds
            // are used. For example, a stored 0 with activities of 300 s and 600 s gives 900.
            items.add(WorkoutDetailHeaderItem(elraLor.difficulty, elraLor, if (elraLor.duration > 0) elraLor.duration else seconds,
                    dayActivities.sumOf { it.energy?.value ?: 0 }, muscleGroupWeights(dayActivities)))
            for ((day, list) in days) {
                val seconds = list.sumOf { it.duration?.totalSeconds() ?: 0 }
                val kcal = list.sumOf { it.energy?.value ?: 0 }
                // The shown day number is 1-based: index 0 becomes day 1.
                items.add(WorkoutDayItem(day + 1, elraLor.dayNames.getOrNull(day), Duration(seconds.toLong(), TimeUnit.SECONDS), kcal))
                items.addAll(itemMapper.map(list, names, resources))
            }
            // A plan is flagged when there is more than one day group, including seeded empty
            // ones, or when repeatNr is above 1.
            WorkoutListResult.Result(elraLor, items, days.size > 1 || elraLor.repeatNr > 1)
        })
    }

    /** How many of the activities train each muscle group, by the group's key. */
    private fun muscleGroupWeights(activities: List<app.activity.mapper.Activity2>): HashMap<String, Int> {
        val weights = HashMap<String, Int>()
        val database = DataComponent.getCurrent().database()
        for (activity in activities) {
            // use closes the cursor even if reading it throws.
            database.rawQuery("SELECT primary_muscle_groups_keys FROM activity_definition WHERE id = ?", arrayOf(activity.activityId.toString())).use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    // Empty pieces from doubled or trailing commas are skipped, so
                    // "chest,,triceps," counts chest and triceps once each. Each activity adds 1
                    // per listed key, so two chest activities give chest=2. An activity with no
                    // row or a null column adds nothing.
                    for (key in it.getString(0).split(",").filter { key -> key.isNotEmpty() }) weights[key] = (weights[key] ?: 0) + 1
                }
            }
        }
        return weights
    }
}
