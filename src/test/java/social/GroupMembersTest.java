/*
 * Exercises GroupMembersPresenter on its own, wired by hand in setUp to a GroupMembersRequester
 * and a local BackendServer seeded through SocialEndpoints. Each test seeds a three-member group,
 * builds the matching Group, then pulls pages of two from retrieveNextPage and compares the names.
 * The view handed to the presenter returns the group field, so a group set after setUp is the one
 * the presenter reads.
 */
package social;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.groupmember.requester.GroupMembersRequester;
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItem;
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItemMapper;
import app.group.members.presenter.GroupMembersPresenter;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.velrato.goal.model.Group;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;

/**
 * A group's members, page by page from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    private BackendServer server;
    private SocialEndpoints social;
    private GroupMembersPresenter presenter;
    /**
     * Read through the view lambda given to the presenter in setUp; each test sets it before
     * paging.
     */
    private Group group;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));

        // The fields are assigned directly instead of injected, so each collaborator the presenter
        // uses must be set here before onViewCreated.
        GroupMembersRequester requester = new GroupMembersRequester();
        requester.mApiClient = new ApiClient();
        presenter = new GroupMembersPresenter();
        presenter.groupMembersRequester = requester;
        presenter.userListItemMapper = new UserListItemMapper();
        presenter.userDetails = new UserDetails();
        // The lambda reads the field when it is called rather than now, so group may still be null
        // at this point.
        presenter.onViewCreated(() -> group);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Blocks on the presenter's Single until the request ends. The second argument is the page
     * size, so with three members page 1 holds two names and page 2 holds one.
     */
    private List<String> names(int page) {
        List<String> names = new ArrayList<>();
        for (UserListItem item : presenter.retrieveNextPage(page, 2).toBlocking().value()) {
            names.add(item.name);
        }
        return names;
    }

    private void groupWithMembers(boolean pendingInvitation) throws Exception {
        int id = social.addGroup("Morning Runners", 3, true, true);
        // Member 7 is the signed-in user set in the prefs in setUp.
        social.addMember(id, 7, "Anna");
        social.addMember(id, 8, "Ben");
        social.addMember(id, 9, "Cleo");
        // The pendingInvitation argument is the only one that differs between the two tests.
        group = new Group(id, "Morning Runners", "", "en", true, true, true, 3, true, pendingInvitation, null, "", "");
    }

    @Test
    public void membersComePageByPage() throws Exception {
        groupWithMembers(false);

        assertEquals(List.of("Anna", "Ben"), names(1));
        assertEquals(List.of("Cleo"), names(2));
    }

    @Test
    public void pendingInvitationLeavesTheSignedInUserOut() throws Exception {
        groupWithMembers(true);

        // Anna, user 7, is dropped from page 1 without the page being refilled, so it holds only
        // Ben rather than Ben and Cleo.
        assertEquals(List.of("Ben"), names(1));
    }
}
