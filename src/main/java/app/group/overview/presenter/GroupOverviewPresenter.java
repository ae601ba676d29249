package app.group.overview.presenter;

import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.domain.api.group.requester.GroupRequester;
import app.velrato.goal.model.Group;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.subheader.SubHeaderItem;
import app.android.common.structure.presentation.base.ScreenPresenter;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.group.overview.GroupOverviewBus;
import app.android.fitness.structure.presentation.screen.group.overview.model.GroupOverviewItemRepository;
import app.group.cache.row.GroupRow;
import app.util.CollectionUtils;

import velrato.android.common.structure.domain.sync.SyncService.SyncType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;


@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0080\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0010\u0018\u00002\u00020\u0001:\u0002STB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0010\u00106\u001a\u0002072\u0006\u00108\u001a\u000209H\u0002J\b\u0010:\u001a\u000207H\u0002J\b\u0010;\u001a\u000207H\u0002J\u000e\u0010<\u001a\u0002072\u0006\u0010=\u001a\u00020>J\u000e\u0010?\u001a\u0002072\u0006\u0010@\u001a\u000209J\u0006\u0010A\u001a\u000207J\u0006\u0010B\u001a\u000207J\u000e\u0010C\u001a\u0002072\u0006\u0010D\u001a\u00020EJ\u000e\u0010F\u001a\u0002072\u0006\u00104\u001a\u000205J\u0006\u0010G\u001a\u000207J\b\u0010H\u001a\u000207H\u0016J\b\u0010I\u001a\u000207H\u0002J\b\u0010J\u001a\u000207H\u0002J\b\u0010K\u001a\u000207H\u0002J\b\u0010L\u001a\u000207H\u0016J\b\u0010M\u001a\u000207H\u0002J\b\u0010N\u001a\u000207H\u0002J\b\u0010O\u001a\u000207H\u0002J\b\u0010P\u001a\u000207H\u0002J\b\u0010Q\u001a\u000207H\u0002J\b\u0010R\u001a\u000207H\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR \u0010\u001b\u001a\u0014\u0012\u0004\u0012\u00020\u001d\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001f0\u001e0\u001cX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010 \u001a\u00020!8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u000e\u0010&\u001a\u00020'X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010(\u001a\u00020)8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010+\"\u0004\b,\u0010-R\u001e\u0010.\u001a\u00020/8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u00101\"\u0004\b2\u00103R\u000e\u00104\u001a\u000205X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006U"}, d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/presenter/GroupOverviewPresenter;",
        "Ldigifit/android/common/structure/presentation/base/ScreenPresenter;", "()V", "analyticsInteractor",
        "Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "getAnalyticsInteractor",
        "()Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "setAnalyticsInteractor",
        "(Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;)V", "groupOverviewBus",
        "Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/GroupOverviewBus;",
        "getGroupOverviewBus",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/GroupOverviewBus;",
        "setGroupOverviewBus",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/GroupOverviewBus;)V",
        "groupOverviewItemRepository",
        "Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/model/GroupOverviewItemRepository;",
        "getGroupOverviewItemRepository",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/model/GroupOverviewItemRepository;",
        "setGroupOverviewItemRepository",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/model/GroupOverviewItemRepository;)V",
        "groupRequester", "Ldigifit/android/common/structure/domain/api/group/requester/GroupRequester;",
        "getGroupRequester", "()Ldigifit/android/common/structure/domain/api/group/requester/GroupRequester;",
        "setGroupRequester", "(Ldigifit/android/common/structure/domain/api/group/requester/GroupRequester;)V", "map",
        "Ljava/util/LinkedHashMap;",
        "Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/presenter/GroupOverviewPresenter$MapKey;",
        "", "Ldigifit/android/common/structure/presentation/adapter/ListItem;", "navigator",
        "Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;", "getNavigator",
        "()Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;", "setNavigator",
        "(Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;)V", "subscriptions",
        "Lrx/subscriptions/CompositeSubscription;", "syncBus", "Ldigifit/android/common/structure/domain/sync/SyncBus;",
        "getSyncBus", "()Ldigifit/android/common/structure/domain/sync/SyncBus;", "setSyncBus",
        "(Ldigifit/android/common/structure/domain/sync/SyncBus;)V", "syncCommander",
        "Ldigifit/android/common/structure/domain/sync/SyncCommander;", "getSyncCommander",
        "()Ldigifit/android/common/structure/domain/sync/SyncCommander;", "setSyncCommander",
        "(Ldigifit/android/common/structure/domain/sync/SyncCommander;)V", "view",
        "Ldigifit/android/virtuagym/structure/presentation/screen/group/overview/presenter/GroupOverviewPresenter$GroupOverviewView;",
        "addNextPageToOtherGroups", "", "page", "", "hideJoinedGroupsHeader", "hideOtherGroupsHeader", "onGroupClicked",
        "searchGroupsItem",
        "Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/_page/group/model/SearchGroupsItem;",
        "onLoadNextPage", "nextPage", "onSearchClicked", "onSwipeToRefresh", "onUserClicked", "userListItem",
        "Ldigifit/android/virtuagym/structure/presentation/screen/userlist/model/UserListItem;", "onViewCreated",
        "onViewPaused", "onViewResumed", "refreshJoinedGroupsFromLocal", "refreshJoinedGroupsFromRemote",
        "refreshOtherGroups", "sendScreenEvent", "showJoinedGroupsHeader", "showOtherGroupsHeader",
        "subscribeGroupOverviewItemClicked", "subscribeToSyncError", "subscribeToSyncFinished", "updateItems",
        "GroupOverviewView", "MapKey", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class GroupOverviewPresenter extends ScreenPresenter {
    public FirebaseAnalyticsInteractor analyticsInteractor;
    public GroupOverviewBus groupOverviewBus;
    public GroupOverviewItemRepository groupOverviewItemRepository;
    public GroupRequester groupRequester;
    public final LinkedHashMap<MapKey, List<ListItem>> map = new LinkedHashMap();
    public Navigator navigator;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public SyncBus syncBus;
    public SyncCommander syncCommander;
    public GroupOverviewView view;

    public interface GroupOverviewView {
        int getResultsPerPage();

        void hideJoinedGroupsHeader();

        void hideOtherGroupsHeader();

        void showEmptyState(int iconResId, int messageResId);

        void showJoinedGroupsHeader();

        void showLoading();

        void showOtherGroupsHeader();

        void updateItems(Map<MapKey, List<ListItem>> map);

        void resetPagination();

        void showRecyclerView();

        void hideNoContentView();

        void hideRecyclerView();

        void hideSwipeToRefresh();
    }

    public enum MapKey {
        SUB_HEADER_JOINED_GROUPS("sub_header_joined_groups"),
        JOINED_GROUPS("joined_groups"),
        SUB_HEADER_OTHER_GROUPS("sub_header_other_groups"),
        OTHER_GROUPS("other_groups");
        
        public final String key;

        private MapKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }

        @Override
        public String toString() {
            return this.key;
        }
    }

    public static final GroupOverviewView getView(GroupOverviewPresenter presenter) {
        GroupOverviewView groupOverviewView = presenter.view;
        if (groupOverviewView != null) {
            return groupOverviewView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public final void refreshJoinedGroupsFromLocal() {
        Action1 refreshJoinedGroupsAction = new Action1() {
            @Override
            public void call(Object o) {
                List items = (List) o;
                if (!items.isEmpty()) {
                    map.put(MapKey.SUB_HEADER_JOINED_GROUPS,
                            CollectionUtils.listOf(new SubHeaderItem(1,
                            velrato.android.virtuagym.pro.zonazero.R.string.joined)));
                    getView(GroupOverviewPresenter.this).showJoinedGroupsHeader();
                    getView(GroupOverviewPresenter.this).showOtherGroupsHeader();
                } else {
                    map.put(MapKey.SUB_HEADER_JOINED_GROUPS, new ArrayList<>());
                    getView(GroupOverviewPresenter.this).hideJoinedGroupsHeader();
                    getView(GroupOverviewPresenter.this)
                            .showEmptyState(velrato.android.virtuagym.pro.zonazero.R.drawable.ic_empty_community,
                            velrato.android.virtuagym.pro.zonazero.R.string.social_group_not_found);
                }
                List<ListItem> joinedGroups = map.get(MapKey.JOINED_GROUPS);
                // The other groups are reloaded when the number of joined groups changed.
                boolean joinedCountChanged = items.size() != joinedGroups.size();
                map.put(MapKey.JOINED_GROUPS, items);
                if (joinedCountChanged) {
                    refreshOtherGroups();
                }
                getView(GroupOverviewPresenter.this).updateItems(map);
            }
        };
        GroupOverviewItemRepository groupOverviewItemRepository = this.groupOverviewItemRepository;
        if (groupOverviewItemRepository != null) {
            // Joined groups without a pending invitation, largest first.
            SqlQueryBuilder queryBuilder = new SqlQueryBuilder();
            queryBuilder.select(new String[]{"group_id", "name", "avatar", "joined"});
            queryBuilder.append("FROM", new String[]{"fitgroup"});
            queryBuilder.append("WHERE", "joined").equalTo(1).append("AND", "pending_invitation");
            queryBuilder.equalTo(Integer.valueOf(0));
            queryBuilder.append("ORDER BY", new String[]{"nr_members DESC"});
            Single joinedGroups = new SelectDatabaseOperation(queryBuilder.build()).execute()
                    .map(new MapEntitiesFunction(groupOverviewItemRepository.mapper));
            Subscription subscribe = ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(joinedGroups), refreshJoinedGroupsAction);
            this.subscriptions.add(subscribe);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("groupOverviewItemRepository");
        throw null;
    }

    public final void refreshJoinedGroupsFromRemote() {
        SyncCommander commander = this.syncCommander;
        if (commander != null) {
            commander.requestSync(SyncType.JOINED_GROUP_SYNC);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("syncCommander");
            throw null;
        }
    }

    public final void refreshOtherGroups() {
        this.map.put(MapKey.OTHER_GROUPS, new ArrayList());
        GroupOverviewView groupOverviewView = this.view;
        if (groupOverviewView != null) {
            groupOverviewView.showLoading();
            addNextPageToOtherGroups(1);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public final void addNextPageToOtherGroups(int page) {
        Action1 searchDatabaseAction = new Action1() {
            @Override
            public void call(Object o) {
                List groups = (List) o;
                ArrayList<ListItem> otherGroups = new ArrayList<>();
                if (page > 1) {
                    List<ListItem> loadedOtherGroups = map.get(MapKey.OTHER_GROUPS);
                    otherGroups.addAll(loadedOtherGroups);
                }
                for (Group group : (List<Group>) groups) {
                    if (!group.joined) {
                        otherGroups.add(new GroupRow(group.groupId, group.name, group.avatar, false));
                    }
                }
                if (otherGroups.isEmpty() && page == 1) {
                    map.put(MapKey.SUB_HEADER_OTHER_GROUPS, new ArrayList<>());
                } else {
                    map.put(MapKey.SUB_HEADER_OTHER_GROUPS,
                            CollectionUtils.listOf(new SubHeaderItem(2,
                            velrato.android.virtuagym.pro.zonazero.R.string.other)));
                }
                map.put(MapKey.OTHER_GROUPS, otherGroups);
                getView(GroupOverviewPresenter.this).updateItems(map);
            }
        };
        GroupRequester requester = this.groupRequester;
        if (requester != null) {
            GroupOverviewView groupOverviewView = this.view;
            if (groupOverviewView != null) {
                Subscription subscribe = ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(requester.search(null, page, groupOverviewView.getResultsPerPage())), searchDatabaseAction);
                this.subscriptions.add(subscribe);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("groupRequester");
        throw null;
    }
}
