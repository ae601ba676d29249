package app.mapper.message

/**
 * A message of a group's feed as the message mapper builds it, with the ids of a linked YouTube or
 * Vimeo video (empty when none).
 */
class MessageModel(
        val id: Int,
        val text: String?,
        val userId: Int,
        val userImageId: String?,
        val userName: String?,
        val commentCount: Int,
        val likeCount: Int,
        val liked: Boolean,
        val timestamp: Int,
        val ytVideoId: String,
        val vimeoVideoId: String,
        val image: String?,
        val imageHeight: Int?,
        val imageWidth: Int?,
        val postedByEmployee: Boolean)
