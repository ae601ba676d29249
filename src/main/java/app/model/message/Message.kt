/*
 * Holds a mutable message whose fields all have defaults, and copies it field by field into a
 * stream item flagged as a message.
 */
package app.model.message

import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem

class Message(
        var id: Long = 0,
        var text: String = "",
        var userId: Int = 0,
        var userImageId: String = "",
        var userName: String = "",
        var commentCount: Int = 0,
        var liked: Boolean = false,
        var likeCount: Int = 0,
        /** When it was posted, in seconds. */
        var timestamp: Long = 0,
        var postedByEmployee: Boolean = false) {

    /** The message as an item of the group's stream. */
    fun toStreamItem(group: app.velrato.goal.model.Group): StreamItem.Data {
        val data = StreamItem.Data()
        // The Long id is narrowed with toInt, so a value beyond the Int range wraps around.
        data.id = id.toInt()
        data.isMessage = true
        data.username = userName
        data.mainText = text
        data.userId = userId
        // The image id is stored unchanged as the avatar URL.
        data.avatarUrl = userImageId
        data.isStaff = postedByEmployee
        data.isLiked = liked
        data.numberOfLikes = likeCount
        data.numberOfComments = commentCount
        // The timestamp is passed on in the same seconds unit it is stored in.
        data.postedTimestamp = timestamp
        return data
    }
}
