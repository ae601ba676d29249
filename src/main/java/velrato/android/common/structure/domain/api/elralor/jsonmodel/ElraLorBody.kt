package velrato.android.common.structure.domain.api.elralor.jsonmodel

import app.activity.mapper.Activity2
import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import app.workout.privacy.PrivacyLevel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The body of a plan definition upload, in the keys the plan definition lists use.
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
    val equipment: String?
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
        val days = JSONArray()
        activityGroups?.forEachIndexed { dayIndex, day ->
            val activities = JSONArray()
            day.forEach {
                val activity = it as Activity2
                activities.put(JSONObject()
                    .put("act_id", activity.activityId)
                    .put("order", activity.order)
                    .put("plan_day_index", dayIndex))
            }
            days.put(activities)
        }
        json.put("act_days", days)
        return json.toString()
    }
}
