package velrato.android.common.structure.domain.api.groupmember.response

import velrato.android.common.structure.domain.api.groupmember.jsonmodel.GroupMemberJsonModel

/**
 * Answer of a group members request: the members in "result".
 */
class GroupMemberListGetResponse(val result: List<GroupMemberJsonModel>)
