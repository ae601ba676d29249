package app.model.message

/**
 * Every field has a default, so a no-argument constructor also exists.
 */
class Message(
        var id: Long = 0,
        var text: String = "",
        var userId: Int = 0,
        var userImageId: String = "",
        var userName: String = "",
        var commentCount: Int = 0,
        var liked: Boolean = false,
        var likeCount: Int = 0,
        var postedByEmployee: Boolean = false)
