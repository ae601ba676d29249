package velrato.android.virtuagym.structure.presentation.widget.stream.model

import velrato.android.common.structure.presentation.adapter.ListItem
import java.io.Serializable

/**
 * An item of an activity stream (a group's message or a social update) as a list shows it, with
 * the comment count the home screen updates.
 */
open class StreamItem() : Serializable, ListItem {
    var numberOfComments: Int
        get() = data.numberOfComments
        set(value) {
            data.numberOfComments = value
        }

    constructor(data: Data) : this() {
        this.data = data
    }

    override fun getViewType() = VIEW_TYPE

    override fun getItemId() = data.id.toLong()

    /** The entry's own data: its id and whether it is a message. */
    @JvmField
    var data: Data = Data()

    /** The entry as the stream item view holder reads it. */
    val post: Data
        get() = data

    /** A hidden item shows no comment button. */
    var isHidden: Boolean = false

    /** A tap on a clickable item opens its detail. */
    var isClickable: Boolean = true

    open class Data : Serializable {
        @JvmField
        var id: Int = 0

        @JvmField
        var isMessage: Boolean = false

        /** Who posted it and what it says. */
        @JvmField
        var username: String = ""

        @JvmField
        var mainText: String = ""

        @JvmField
        var userId: Int = 0

        @JvmField
        var avatarUrl: String = ""

        @JvmField
        var isStaff: Boolean = false

        @JvmField
        var linkText: String? = null

        @JvmField
        var linkUrl: String = ""

        @JvmField
        var postedTimestamp: Long = 0

        @JvmField
        var isLiked: Boolean = false

        @JvmField
        var numberOfLikes: Int = 0

        @JvmField
        var numberOfComments: Int = 0

        @JvmField
        var commentsAllowed: Boolean = true
    }

    /** What a stream entry is: a message or a social update. */
    enum class EntityType {
        MESSAGE, SOCIAL_UPDATE
    }

    companion object {
        const val VIEW_TYPE = 31
    }
}
