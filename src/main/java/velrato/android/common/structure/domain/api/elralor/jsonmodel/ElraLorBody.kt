/*
 * Collects a plan definition for upload and turns it into the JSON text ElraLorPutRequest sends.
 * toJson writes the header fields, then act_days as one array per day of activityGroups, holding
 * one object per activity with that day's position in plan_day_index. A null header value leaves
 * its key out, since org.json's put removes a key given null.
 */
package velrato.android.common.structure.domain.api.elralor.jsonmodel

import app.activity.mapper.Activity2
import app.activitydefinition.settype.SetType
import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import app.workout.privacy.PrivacyLevel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The body of a plan definition upload, in the keys the plan definition lists use (what
 * ElraLorMapper and ActivityMapper.fromJsonModel read back).
 */
data class ElraLorBody(
    val name: String?,
    val goal: Goal?,
    val difficulty: Difficulty?,
    val privacyLevel: PrivacyLevel?,
    val id: Long?,
    val description: String?,
    val tags: List<String>?,
    val activityGroups: List<List<*>>?,
    val imageUrl: String?,
    val equipment: String?,
    val daysPerWeek: Int = 0,
    val dayNames: List<String>? = null
) {
    fun toJson(): String {
        val json = JSONObject()
        json.put("name", name)
        json.put("goal", goal?.id)
        json.put("difficulty", difficulty?.id)
        json.put("privacy_setting", privacyLevel?.technicalValue)
        json.put("id", id)
        json.put("description", description)
        json.put("tags", tags?.let { JSONArray(it) })
        json.put("thumb", imageUrl)
        json.put("equipment", equipment)
        json.put("days_per_week", daysPerWeek)
        json.put("day_names", dayNames?.let { JSONArray(it) })
        val days = JSONArray()
        activityGroups?.forEachIndexed { dayIndex, day ->
            val activities = JSONArray()
            day.forEach {
                // Every entry of a day must be an Activity2; any other type throws
                // ClassCastException and toJson fails.
                val activity = it as Activity2
                val sets = activity.setEntries.orEmpty()
                // SECONDS sets go under time_reps, all others under reps, both taken from
                // set.amount; e.g. two sets of amount 30 and 45 give [30,45].
                val timeBased = activity.setType == SetType.SECONDS
                // weights and rest_sets follow the same set order, so index i of each array
                // belongs to set i; all of them are empty when setEntries is null.
                activities.put(JSONObject()
                    .put("act_id", activity.activityId)
                    .put("order", activity.order)
                    .put("plan_day_index", dayIndex)
                    .put("time_based", timeBased)
                    .put(if (timeBased) "time_reps" else "reps", JSONArray(sets.map { set -> set.amount }))
                    .put("weights", JSONArray(sets.map { set -> set.weight.value.toDouble() }))
                    .put("rest_sets", JSONArray(sets.map { set -> set.position }))
                    .put("duration", activity.duration?.totalSeconds())
                    .put("rest_after_exercise", activity.restAfterExercise)
                    .put("steps", activity.repetitions)
                    .put("kcal", activity.energy?.value)
                    .put("speed", activity.speed?.value?.toDouble())
                    .put("distance", activity.distance?.value?.toDouble())
                    .put("note", activity.note)
                    .put("personal_note", activity.personalNote)
                    .put("superset_with_next_act", activity.supersetWithNext))
            }
            // Days are appended in activityGroups order, so a day's position in act_days equals
            // its plan_day_index.
            days.put(activities)
        }
        json.put("act_days", days)
        return json.toString()
    }
}
