/*
 * Runs a group's detail screen: once the view exists, it fetches the group's members in a
 * coroutine and the group with its messages in an Rx single, then drives the View to show join and
 * leave controls, the header and one combined list. The list is flattened from an ordered map
 * whose HEADER section is always inserted before MESSAGES, so the header leads. The two loads
 * finish in either order; the header is rebuilt by each, so it shows both results once both are
 * done. Successful join and leave requests rerun the whole load. onViewCreated must be called
 * before any other method, since every path touches view.
 */
package app.group.detail.presenter

import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsParam
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import app.android.common.structure.data.api.response.ApiResponse
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import app.android.common.structure.domain.api.group.requester.GroupRequester
import app.velrato.goal.model.Group
import app.model.message.Message
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.ui.view.subscribeOnSuccess as subscribeSingleOnSuccess
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.presentation.adapter.ListItem
import app.android.common.structure.presentation.base.ScreenPresenter
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.android.fitness.structure.presentation.screen.group.detail.GroupDetailBus
import app.android.fitness.structure.presentation.screen.group.detail.model.GroupDetailRetrieveInteractor
import app.android.fitness.structure.presentation.screen.group.detail.model.GroupHeaderItem
import app.stream.item.MessageItem
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem
import velrato.android.common.structure.domain.api.groupmember.jsonmodel.GroupMemberJsonModel
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.coroutines.launch
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class GroupDetailPresenter : ScreenPresenter() {

    companion object
    /**
     * Set in onViewCreated; any earlier call that reaches view throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    /** Called by the screen once its views exist: loads the group, its members and its messages. */
    fun onViewCreated(view: View) {
        this.view = view
        reloadDataFromRemote()
    }

    @Inject
    lateinit var groupRequester: GroupRequester
    @Inject
    lateinit var retrieveInteractor: GroupDetailRetrieveInteractor
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var syncBus: SyncBus
    @Inject
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor
    @Inject
    lateinit var groupDetailBus: GroupDetailBus
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var networkDetector: NetworkDetector

    /**
     * Insertion order fixes display order. HEADER is always put first, because the members load
     * only writes it once group is set, and a group load writes the header before any messages.
     */
    private val map = LinkedHashMap<MapKey, List<ListItem>>()

    /**
     * Stays null until the first group load succeeds, which makes sendScreenEvent and the
     * members-load header refresh do nothing until then.
     */
    var group: Group? = null

    private var groupMembers: List<GroupMemberJsonModel> = ArrayList()

    private val subscriptions = CompositeSubscription()

    /**
     * Set to true at the end of every group load, even one that returned no group.
     */
    private var isInitialLoadFinished = false

    /**
     * The last flattened list handed to view.showItems.
     */
    private var items: MutableList<ListItem> = ArrayList()

    /**
     * Applies one loaded group to the screen: membership controls, status panel, image, name, then
     * the header row.
     */
    private fun onGroupLoaded(group: Group) {
        this.group = group

        // Only non-members see the join button.
        if (group.isActiveMember) {
            view.hideJoinButton()
        } else {
            view.showJoinButton()
        }

        // For non-members, pendingInvitation takes precedence over isJoinable.
        if (!group.isActiveMember) {
            if (group.pendingInvitation) {
                view.showPendingInvitation()
            } else if (group.isJoinable) {
                view.showPrivateGroup()
            } else {
                view.showClosedGroup()
            }
        } else {
            view.showFeed()
        }

        // Both conditions are needed; for example, an active member who may not post gets no leave
        // item.
        if (group.isAllowedToPost && group.isActiveMember) {
            view.showLeaveGroupMenuItem()
        } else {
            view.hideLeaveGroupMenuItem()
        }

        populateHeaderCard(group)

        // Uses groupMembers as they stand now, which may still be empty if the members request has
        // not returned.
        updateGroupHeader(group)
    }

    private fun updateGroupHeader(group: Group) {
        if (group.pendingInvitation) {
            // The current user is left out of the member list while the invitation is pending
            groupMembers = groupMembers.filterNot { it.user_id == userDetails.getUserId() }
        }

        val headerItem = GroupHeaderItem(
            group.memberCount,
            group.isActiveMember,
            group.isPrivate,
            groupMembers
        )
        // The header section always holds exactly one item.
        val items = ArrayList<ListItem>()
        items.add(headerItem)

        map[MapKey.HEADER] = items
        updateItems()
    }

    private fun populateHeaderCard(group: Group) {
        val groupImageURL = group.avatar

        if (groupImageURL.isNullOrEmpty()) {
            view.hideGroupImage()
        } else {
            view.setGroupImage(groupImageURL)
        }

        view.setGroupName(group.name)
    }

    fun leaveGroup() {
        // Only a successful response reloads; a failed one leaves the screen unchanged.
        val onLeaveSuccess = Action1<ApiResponse> { apiResponse ->
            if (apiResponse.isSuccessful()) {
                reloadDataFromRemote()
            }
        }

        val single = groupRequester.leave(view.getGroupRemoteId())
        val subscription = single.runOnBackgroundReturnOnMain().subscribeOnSuccess(onLeaveSuccess)
        subscriptions.add(subscription)
    }

    fun joinGroup() {
        // Offline, no request is sent. Online, the feed is shown at once, before the join result
        // arrives.
        if (networkDetector.isConnected()) {
            view.resetView()
            view.showFeed()

            val single = groupRequester.join(view.getGroupRemoteId())
            val subscription = single.runOnBackgroundReturnOnMain().subscribeOnSuccess(Action1<ApiResponse> { apiResponse ->
                if (apiResponse.isSuccessful()) {
                    reloadDataFromRemote()
                }
            })
            subscriptions.add(subscription)
        } else {
            view.showNoNetwork()
        }
    }

    /** Ends the pending join, leave and load requests, so none reaches a closed screen. */
    fun clearSubscriptions() {
        subscriptions.clear()
    }

    private fun reloadDataFromRemote() {
        // Runs in lifecycleScope, not in subscriptions, so clearSubscriptions does not cancel it.
        lifecycleScope.launch {
            try {
                val groupMembersResponse = retrieveInteractor.apiClient.groupService.getGroupMembers(
                    view.getGroupRemoteId(),
                    15,
                    1
                )
                if (groupMembersResponse.isSuccessful) {
                    // A null body throws here and ends in the catch below. Any exception in this
                    // block, not just network errors, shows the no-network state.
                    val getResponse = groupMembersResponse.body()!!
                    groupMembers = getResponse.result
                    // If the group has not loaded yet, onGroupLoaded builds the header later from
                    // these members.
                    group?.let { currentGroup -> updateGroupHeader(currentGroup) }
                }
            } catch (tr: Exception) {
                view.showNoNetwork()
            }
        }

        val single = retrieveInteractor.groupRequester
            .getByRemoteId(view.getGroupRemoteId())
            .map { group -> retrieveInteractor.loadGroupAndRetrieveMessages(group) }
        val subscription = single.runOnBackgroundReturnOnMain().subscribeSingleOnSuccess {
            val group = it.group

            // With no group, nothing group-specific is drawn, but the load still counts as
            // finished and content is shown.
            group?.let { group ->
                onGroupLoaded(group)

                val messages = it.messages

                if (messages.isNotEmpty()) {
                    // Page 1 clears any earlier messages, so a reload replaces the feed instead of
                    // appending to it.
                    onGroupMessagesLoaded(group, 1, messages)
                } else {
                    when {
                        // Only a non-member of a non-joinable group gets the private notice. An
                        // active member, or a non-member who can join, gets the empty-feed notice.
                        !group.isActiveMember && !group.isJoinable ->
                            showMessage(R.string.social_group_messages_private_content, R.drawable.ic_private_profile)
                        else ->
                            showMessage(R.string.social_group_messages_no_content, R.drawable.ic_empty_community)
                    }
                    view.hideLoader()
                }
            }

            isInitialLoadFinished = true
            view.showContent()
        }
        subscriptions.add(subscription)
    }

    fun sendScreenEvent() {
        group?.run {
            // Only an empty name is replaced; a name of spaces is sent as it is.
            val name = if (name.isNotEmpty()) name else "undefined"

            val data = AnalyticsData()
            data.put(AnalyticsParam.CONTENT_NAME, name)
            data.put(AnalyticsParam.CONTENT_ID, view.getGroupRemoteId().toString())

            analyticsInteractor.trackScreen(AnalyticsScreen.GROUP_DETAIL, data)
        }
    }

    private fun updateItems() {
        val allItems = ArrayList<ListItem>()
        // Header items come first, then messages, following the map's insertion order.
        for (itemsToUpdate in map.values) {
            allItems.addAll(itemsToUpdate)
        }

        items = allItems
        view.showItems(items)
    }

    private fun onGroupMessagesLoaded(group: Group, nextPage: Int, messages: List<Message>) {
        // The stored list is cast so it can be appended to; pages above 1 add to it, and page 1 or
        // lower starts fresh.
        var allGroupItems = (map[MapKey.MESSAGES] ?: ArrayList()) as MutableList<ListItem>

        if (nextPage <= 1) {
            allGroupItems = ArrayList()
            view.clearMessages()
        }

        for (message in messages) {
            val messageItem = StreamItem(message.toStreamItem(group))
            allGroupItems.add(messageItem)
        }

        map.put(MapKey.MESSAGES, allGroupItems as List<ListItem>)
        updateItems()

        view.hideLoader()
    }

    /**
     * Replaces the whole MESSAGES section with a single notice item, dropping any messages shown
     * before.
     */
    private fun showMessage(message: Int, iconResId: Int) {
        map[MapKey.MESSAGES] = listOf(MessageItem(message, iconResId))
        updateItems()
    }

    /**
     * The list sections; their order on screen comes from insertion into map, not from declaration
     * order here.
     */
    enum class MapKey(val key: String) {
        HEADER("header"), MESSAGES("messages");
    }

    /**
     * Implemented by the screen. getGroupRemoteId supplies the id for every request and for
     * analytics.
     */
    interface View {
        fun showContent()
        fun resetView()
        fun showLoader()
        fun getGroupRemoteId(): Int
        fun showPrivateGroup()
        fun showClosedGroup()
        fun clearMessages()
        fun hideJoinButton()
        fun showPendingInvitation()
        fun hideGroupImage()
        fun setGroupImage(image: String)
        fun setGroupName(name: String)
        fun hideLoader()
        fun showFeed()
        fun showJoinButton()
        fun showLeaveGroupMenuItem()
        fun hideLeaveGroupMenuItem()
        fun showMembersCount(memberCount: Int)
        fun showItems(items: List<ListItem>)
        fun showNoNetwork()
    }
}
