package velrato.android.networking.api.pagination

import com.squareup.moshi.JsonClass

/**
 * The "meta" object of paged API responses; read by [PaginationMetaJsonModelJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class PaginationMetaJsonModel(
        val total_results: Int,
        val page: Int,
        val per_page: Int
)
