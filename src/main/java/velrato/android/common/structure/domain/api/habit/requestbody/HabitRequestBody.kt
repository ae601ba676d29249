package velrato.android.common.structure.domain.api.habit.requestbody

import com.squareup.moshi.JsonClass

/**
 * The body of a new habit sent to the habit API; written by [HabitRequestBodyJsonAdapter].
 */
@JsonClass(generateAdapter = true)
class HabitRequestBody(
        val habit_type: String,
        val preferred_days: String,
        val daily_goal: Float,
        val enabled: Int,
        val reminder_enabled: Int,
        val timestamp_start: Long
)
