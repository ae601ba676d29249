package app.group.members.presenter;

import velrato.android.common.structure.data.analytics.AnalyticsScreen;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.domain.api.groupmember.requester.GroupMembersRequester;
import app.velrato.goal.model.Group;
import app.android.common.structure.domain.model.usercompact.UserCompact;
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItem;
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItemMapper;
import app.android.fitness.structure.presentation.screen.userlist.presenter.UserListPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

import rx.Single;
import rx.functions.Func1;

@Metadata(bv = {1, 0, 3}, d1 = "\0^\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001-B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0003J$\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u001f0\u001e2\u0006\u0010 \u001a\u00020!2\f\u0010\"\u001a\b\u0012\u0004\u0012\u00020\u001f0#H\u0002J\u000e\u0010$\u001a\u00020%2\u0006\u0010\u001c\u001a\u00020\u0002J$\u0010&\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020(0\u001e0'2\u0006\u0010)\u001a\u00020*2\u0006\u0010+\u001a\u00020*H\u0014J\b\u0010,\u001a\u00020%H\u0016R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\n\u001a\u00020\u000b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001e\u0010\u0010\u001a\u00020\u00118\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001e\u0010\u0016\u001a\u00020\u00178\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u000e\u0010\u001c\u001a\u00020\u0002X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006.", d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/group/membersearch/presenter/GroupMembersPresenter;",
        "Ldigifit/android/virtuagym/structure/presentation/screen/userlist/presenter/UserListPresenter;",
        "Ldigifit/android/virtuagym/structure/presentation/screen/group/membersearch/presenter/GroupMembersPresenter$View;",
        "()V", "analyticsInteractor", "Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;",
        "getAnalyticsInteractor", "()Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;",
        "setAnalyticsInteractor", "(Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;)V",
        "groupMembersRequester",
        "Ldigifit/android/common/structure/domain/api/groupmember/requester/GroupMembersRequester;",
        "getGroupMembersRequester",
        "()Ldigifit/android/common/structure/domain/api/groupmember/requester/GroupMembersRequester;",
        "setGroupMembersRequester",
        "(Ldigifit/android/common/structure/domain/api/groupmember/requester/GroupMembersRequester;)V", "userDetails",
        "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails",
        "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails",
        "(Ldigifit/android/common/structure/domain/UserDetails;)V", "userListItemMapper",
        "Ldigifit/android/virtuagym/structure/presentation/screen/userlist/model/UserListItemMapper;",
        "getUserListItemMapper",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/userlist/model/UserListItemMapper;",
        "setUserListItemMapper",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/userlist/model/UserListItemMapper;)V", "view",
        "filterOutUserWithPendingInvitation", "",
        "Ldigifit/android/common/structure/domain/model/usercompact/UserCompact;", "group",
        "Ldigifit/android/common/structure/domain/model/group/Group;", "members", "", "onViewCreated", "",
        "retrieveNextPage", "Lrx/Single;",
        "Ldigifit/android/virtuagym/structure/presentation/screen/userlist/model/UserListItem;", "page", "", "pageSize",
        "sendScreenEvent", "View", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class GroupMembersPresenter extends UserListPresenter<GroupMembersPresenter.View> {
    public GroupMembersRequester groupMembersRequester;
    public UserListItemMapper userListItemMapper;
    public FirebaseAnalyticsInteractor analyticsInteractor;
    public UserDetails userDetails;
    public View view;

    public interface View extends UserListPresenter.View {
        Group getMembersRequest();
    }

    public final void onViewCreated(View view) {
        this.view = view;
        super.onViewCreated(view);
    }

    @Override
    public void sendScreenEvent() {
        FirebaseAnalyticsInteractor analyticsInteractor = this.analyticsInteractor;
        analyticsInteractor.trackScreen(AnalyticsScreen.GROUP_MEMBERS);
    }

    // When the group is flagged, the signed-in user is left out of the member list
    private final List<UserCompact> filterOutUserWithPendingInvitation(Group group, List<UserCompact> members) {
        if (!group.pendingInvitation) {
            return members;
        }
        List<UserCompact> arrayList = new ArrayList<>();
        Iterable<UserCompact> iterable = members;
        for (UserCompact next : iterable) {
            int userId = next.userId;
            UserDetails userDetails = this.userDetails;
            boolean isOtherUser = false;
            if (userId != userDetails.getUserId()) {
                isOtherUser = true;
            }
            if (isOtherUser) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    @Override
    public Single<List<UserListItem>> retrieveNextPage(int page, int pageSize) {
        View view = this.view;
        final Group membersRequest = view.getMembersRequest();
        GroupMembersRequester groupMembersRequester = this.groupMembersRequester;
        Single<List<UserListItem>> single = groupMembersRequester.members(membersRequest.groupId, page, pageSize).map(new Func1<List<UserCompact>, List<UserCompact>>() {
            @Override
            public List<UserCompact> call(List<UserCompact> members) {
                return filterOutUserWithPendingInvitation(membersRequest, members);
            }
        }).map(new Func1<List<UserCompact>, List<UserListItem>>() {
            @Override
            public List<UserListItem> call(List<UserCompact> members) {
                return userListItemMapper.fromUserCompact(members);
            }
        });
        return single;
    }
}
