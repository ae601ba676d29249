package velrato.android.common.structure.domain.api.habit.requestbody

import com.squareup.moshi.JsonClass

/**
 * The body of a habit change sent to the habit API; written by [HabitPutRequestBodyJsonAdapter].
 */
@JsonClass(generateAdapter = true)
class HabitPutRequestBody(
        val enabled: Int,
        val reminder_enabled: Int,
        val timestamp_edit: Long
)
