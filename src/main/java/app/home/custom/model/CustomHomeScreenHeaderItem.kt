/*
 * A list item that carries a logo URL, an optional background URL and a background type, and
 * reports a fixed view type and item id.
 */
package app.home.custom.model

import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.presentation.adapter.ListItem

class CustomHomeScreenHeaderItem(
    val logoUrl: String = "",
    val backgroundUrl: String? = null,
    val type: BackgroundType = BackgroundType.NONE
) : ListItem {

    val clubFeatures = ClubFeatures()

    override fun getViewType(): Int = Int.MAX_VALUE
    override fun getItemId(): Long = 0

    enum class BackgroundType(val type: String) {
        COLOR("color"),
        IMAGE("image"),
        NONE("");

        companion object {
            fun fromType(type: String): BackgroundType {
                // Strings that match no entry fall back to COLOR, not NONE; for example,
                // fromType("video") gives COLOR.
                return values().find { it.type == type } ?: COLOR
            }
        }
    }
}
