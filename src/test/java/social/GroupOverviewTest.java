package social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.group.requester.GroupRequester;
import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.presentation.screen.group.overview.model.GroupOverviewItemRepository;
import app.group.cache.row.GroupRow;
import app.group.overview.presenter.GroupOverviewPresenter;
import app.group.overview.presenter.GroupOverviewPresenter.MapKey;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.util.CollectionUtils;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.subheader.SubHeaderItem;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The group overview: the joined groups stored on the device, then the other groups the stand-in
 * serves.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOverviewTest {

    private BackendServer server;
    private SocialEndpoints social;
    private final RecordingView view = new RecordingView();
    private GroupOverviewPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));

        GroupRequester requester = new GroupRequester();
        requester.mApiClient = new ApiClient();
        presenter = new GroupOverviewPresenter();
        presenter.groupRequester = requester;
        presenter.groupOverviewItemRepository = new GroupOverviewItemRepository();
        presenter.view = view;
        // The sections in display order, as the overview screen sets them up.
        presenter.map.put(MapKey.SUB_HEADER_JOINED_GROUPS, CollectionUtils.listOf(new SubHeaderItem(1, R.string.joined)));
        presenter.map.put(MapKey.JOINED_GROUPS, new ArrayList<>());
        presenter.map.put(MapKey.SUB_HEADER_OTHER_GROUPS, CollectionUtils.listOf(new SubHeaderItem(2, R.string.other)));
        presenter.map.put(MapKey.OTHER_GROUPS, new ArrayList<>());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private void storeGroup(int id, String name, int members, boolean joined) {
        ContentValues values = new ContentValues();
        values.put("group_id", id);
        values.put("name", name);
        values.put("descr", "");
        values.put("language", "en");
        values.put("joinable", 1);
        values.put("allowed_to_comment", 1);
        values.put("allowed_to_post", 1);
        values.put("nr_members", members);
        values.put("joined", joined ? 1 : 0);
        values.put("pending_invitation", 0);
        DataComponent.getCurrent().database().insert("fitgroup", null, values);
    }

    private static List<String> names(List<ListItem> items) {
        List<String> names = new ArrayList<>();
        for (ListItem item : items) {
            names.add(((GroupRow) item).name);
        }
        return names;
    }

    @Test
    public void joinedGroupsFromTheDeviceThenOtherGroupsFromTheServer() throws Exception {
        int runners = social.addGroup("Morning Runners", 12, true, true);
        social.addGroup("Yoga Friends", 30, false, false);
        social.addGroup("Trail running club", 4, false, true);
        storeGroup(runners, "Morning Runners", 12, true);
        storeGroup(99, "Cycling Crew", 40, true);

        presenter.refreshJoinedGroupsFromLocal();
        for (int i = 0; i < 200 && (view.items == null || view.items.get(MapKey.OTHER_GROUPS).isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("Cycling Crew", "Morning Runners"), names(view.items.get(MapKey.JOINED_GROUPS)));
        assertEquals(List.of("Yoga Friends", "Trail running club"), names(view.items.get(MapKey.OTHER_GROUPS)));
        assertEquals(1, view.items.get(MapKey.SUB_HEADER_OTHER_GROUPS).size());
    }

    private static final class RecordingView implements GroupOverviewPresenter.GroupOverviewView {
        Map<MapKey, List<ListItem>> items;

        @Override public int getResultsPerPage() { return 30; }
        @Override public void hideJoinedGroupsHeader() { }
        @Override public void hideOtherGroupsHeader() { }
        @Override public void showEmptyState(int iconResId, int messageResId) { }
        @Override public void showJoinedGroupsHeader() { }
        @Override public void showLoading() { }
        @Override public void showOtherGroupsHeader() { }
        @Override public void updateItems(Map<MapKey, List<ListItem>> map) { items = map; }
    }
}
