package community.compose.model

import app.api.error.community.stream.filter.ContentType
import velrato.android.common.structure.presentation.adapter.ListItem

/** The community stream's first row: "write a post" and the stream's content type filter. */
class CommunityStreamComposeItem(val contentType: ContentType) : ListItem {
    override fun getViewType() = 0

    override fun getItemId() = -1L
}
