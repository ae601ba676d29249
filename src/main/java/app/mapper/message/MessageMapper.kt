/*
 * Converts API JSON messages into MessageModel objects one for one, keeping the input order. For
 * each item the video URL is run through two compiled regexes held in the companion object, one
 * for YouTube and one for Vimeo, and an empty string means no match. The liked flag is derived
 * from an integer field, while the other fields are copied across unchanged.
 */
package app.mapper.message

import velrato.android.common.structure.domain.api.message.jsonmodel.MessageJsonModel
import app.util.CollectionUtils
import app.data.EntityMapper
import java.util.regex.Pattern

class MessageMapper : EntityMapper<MessageModel>(), EntityMapper.JsonModelMapper<MessageJsonModel, MessageModel> {

    override fun fromJsonModels(jsonModels: MutableList<MessageJsonModel>): MutableList<MessageModel> {
        // The initial capacity comes from CollectionUtils, with 10 passed as the fallback.
        val messages = ArrayList<MessageModel>(CollectionUtils.collectionSizeOrDefault(jsonModels, 10))

        jsonModels.forEach { messageJsonModel ->
            val id = messageJsonModel.messageId
            val text = messageJsonModel.message
            val userId = messageJsonModel.userId
            val userImageId = messageJsonModel.userAvatar
            val userName = messageJsonModel.userDisplayname
            val commentCount = messageJsonModel.nrComments
            val likeCount = messageJsonModel.nrLikes
            // Only the value 1 counts as liked, so 0 or 2 both give false.
            val liked = messageJsonModel.userLiked == 1
            val timestamp = messageJsonModel.timestamp
            // A null videoUrl becomes an empty string, so both matchers fail and both ids come
            // back as "".
            val ytVideoId = getYouTubeId(messageJsonModel.videoUrl ?: "")
            val vimeoVideoId = getVimeoId(messageJsonModel.videoUrl ?: "")
            val image = messageJsonModel.image
            val imageHeight = messageJsonModel.imageHeight
            val imageWidth = messageJsonModel.imageWidth
            val postedByEmployee = messageJsonModel.postedByEmployee
            messages.add(MessageModel(id, text, userId, userImageId, userName, commentCount, likeCount, liked,
                    timestamp, ytVideoId, vimeoVideoId, image, imageHeight, imageWidth, postedByEmployee))
        }

        return messages
    }

    private fun getYouTubeId(url: String): String {
        val pattern = youtubePattern
        val matcher = pattern.matcher(url)
        return if (matcher.find()) matcher.group(1) else ""
    }

    private fun getVimeoId(url: String): String {
        val pattern = vimeoPattern
        val matcher = pattern.matcher(url)
        return if (matcher.find()) matcher.group(4) else ""
    }

    companion object {

        /**
         * Both patterns are compiled once, shared by every mapper instance, and match
         * case-insensitively.
         */
        val youtubePattern = Pattern.compile(
                ".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*", Pattern.CASE_INSENSITIVE)
        val vimeoPattern = Pattern.compile(
                "[http|https]+:\\/\\/(?:www\\.|)(?:player\\.|)vimeo\\.com(\\/([a-zA-Z0-9_\\-]+))*(&.+)?\\/([0-9]+)",
                Pattern.CASE_INSENSITIVE)
    }
}
