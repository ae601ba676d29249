package velrato.android.virtuagym.structure.presentation.widget.stream.model

import java.io.Serializable

/**
 * An item of an activity stream; minimal version with the comment count the home screen updates.
 */
open class StreamItem : Serializable {
    var numberOfComments: Int = 0
}
