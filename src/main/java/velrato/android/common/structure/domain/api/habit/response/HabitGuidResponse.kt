package velrato.android.common.structure.domain.api.habit.response

import com.squareup.moshi.JsonClass

/**
 * The guid the habit API gives a stored habit; read by [HabitGuidResponseJsonAdapter].
 */
@JsonClass(generateAdapter = true)
class HabitGuidResponse(val guid: String)
