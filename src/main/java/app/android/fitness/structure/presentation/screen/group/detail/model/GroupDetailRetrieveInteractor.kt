package app.android.fitness.structure.presentation.screen.group.detail.model

import app.android.common.structure.data.api.ApiClient
import app.android.common.structure.domain.api.group.requester.GroupRequester
import app.model.message.Message
import app.velrato.goal.model.Group

/**
 * Loads a group's detail: the group with its messages (through the group requester) and, through
 * the API client, its members.
 */
class GroupDetailRetrieveInteractor {

    lateinit var apiClient: ApiClient
    lateinit var groupRequester: GroupRequester

    /** The group with the first page of its messages; runs on the caller's (background) thread. */
    fun loadGroupAndRetrieveMessages(group: Group?): GroupWithMessages {
        if (group == null) {
            return GroupWithMessages(null, emptyList())
        }
        val messages = groupRequester.messages(group.groupId).toBlocking().value().map {
            Message(it.id.toLong(), it.text ?: "", it.userId, it.userImageId ?: "", it.userName ?: "",
                    it.commentCount, it.liked, it.likeCount, it.timestamp.toLong(), it.postedByEmployee)
        }
        return GroupWithMessages(group, messages)
    }

    class GroupWithMessages(val group: Group?, val messages: List<Message>)
}
