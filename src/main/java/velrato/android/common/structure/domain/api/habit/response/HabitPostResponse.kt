package velrato.android.common.structure.domain.api.habit.response

import com.squareup.moshi.JsonClass

/**
 * The answer of a habit POST; read by [HabitPostResponseJsonAdapter].
 */
@JsonClass(generateAdapter = true)
class HabitPostResponse(val data: HabitGuidResponse)
