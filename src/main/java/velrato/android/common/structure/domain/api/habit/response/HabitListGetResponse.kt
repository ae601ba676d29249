package velrato.android.common.structure.domain.api.habit.response

import com.squareup.moshi.JsonClass
import velrato.android.common.structure.domain.api.habit.jsonmodel.HabitJsonModel
import velrato.android.networking.api.pagination.PaginationMetaJsonModel

/**
 * The answer of the habit list GET; read by [HabitListGetResponseJsonAdapter].
 */
@JsonClass(generateAdapter = true)
class HabitListGetResponse(
        val data: List<HabitJsonModel> = emptyList(),
        val timestamp: Long,
        val meta: PaginationMetaJsonModel
)
