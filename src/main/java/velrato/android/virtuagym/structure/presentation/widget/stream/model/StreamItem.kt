package velrato.android.virtuagym.structure.presentation.widget.stream.model

import java.io.Serializable

/**
 * An item of an activity stream; minimal version with the comment count the home screen updates.
 */
open class StreamItem : Serializable {
    var numberOfComments: Int = 0

    /** The entry's own data: its id and whether it is a message. */
    @JvmField
    var data: Data = Data()

    class Data : Serializable {
        @JvmField
        var id: Int = 0

        @JvmField
        var isMessage: Boolean = false
    }

    /** What a stream entry is: a message or a social update. */
    enum class EntityType {
        MESSAGE, SOCIAL_UPDATE
    }
}
