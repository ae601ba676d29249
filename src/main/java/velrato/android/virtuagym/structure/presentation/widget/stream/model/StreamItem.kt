package velrato.android.virtuagym.structure.presentation.widget.stream.model

import velrato.android.common.structure.presentation.adapter.ListItem
import java.io.Serializable

/**
 * An item of an activity stream (a group's message or a social update) as a list shows it, with
 * the comment count the home screen updates.
 */
open class StreamItem() : Serializable, ListItem {
    var numberOfComments: Int = 0

    constructor(data: Data) : this() {
        this.data = data
    }

    override fun getViewType() = VIEW_TYPE

    override fun getItemId() = data.id.toLong()

    /** The entry's own data: its id and whether it is a message. */
    @JvmField
    var data: Data = Data()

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
    }

    /** What a stream entry is: a message or a social update. */
    enum class EntityType {
        MESSAGE, SOCIAL_UPDATE
    }

    companion object {
        const val VIEW_TYPE = 31
    }
}
