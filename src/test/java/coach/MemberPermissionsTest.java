/*
 * Checks, against a local backend server, how member permissions are fetched for a club and
 * member, which ones the sync keeps, and which actions stored permission names allow. setUp must
 * run before any request: it registers the coach endpoints, starts the server, points the API base
 * URL property at it, stores a basic-auth profile for user 7 and installs network clients built
 * from that profile. tearDown stops the server and clears the property. permissionsOf wires a
 * repository by hand and turns its blocking result into technical names.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.memberpermissions.response.MemberPermissionsApiResponseParser;
import app.android.common.structure.domain.db.memberpermissions.operation.MemberPermissionsMapper;
import app.memberpermissions.repository.MemberPermissionsRepository;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.velrato.goal.type.GoalAction;
import app.velrato.goal.type.GoalTechnicalKey;
import app.base.common.structure.domain.syncing.SyncUseCase;
import backend.BackendServer;
import backend.CoachEndpoints;
import common.AppBase;
import j.a.b.d.b.o.d.PermissionChecker;

/**
 * The member permissions repository asks the backend for one member's permissions in one club.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPermissionsTest {

    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    private CoachEndpoints coach;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        coach = CoachEndpoints.register(server);
        server.start();
        // Every request goes to the local server through this property, and tearDown clears it so
        // later tests don't inherit it.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // User id 7 is the member id that the sync test grants permissions to.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same stored session fills four of the five constructor arguments, and a no-op lambda
        // fills the third.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * The repository's client, parser and mapper are set directly rather than injected. Names come
     * back in the repository's order, so callers can compare whole lists.
     */
    private static List<String> permissionsOf(long clubId, long memberId) {
        MemberPermissionsRepository repository = new MemberPermissionsRepository();
        repository.mApiClient = new ApiClient();
        repository.setApiResponseParser(new MemberPermissionsApiResponseParser());
        repository.setMapper(new MemberPermissionsMapper());
        List<String> names = new ArrayList<>();
        // toBlocking().value() waits on the test thread for the single result of the fetch.
        for (GoalTechnicalKey key : repository.getForMemberInClub(clubId, memberId).toBlocking().value()) {
            names.add(key.technicalName);
        }
        return names;
    }

    @Test
    public void givesTheMembersOwnPermissionsInTheClub() {
        coach.grant(12, 34, "create_member");
        coach.grant(12, 34, "edit_member");
        // The grants to member 35 in club 12 and to member 34 in club 13 are distractors, so only
        // the two club-12 grants for member 34 may come back.
        coach.grant(12, 35, "credits");
        coach.grant(13, 34, "credits");

        assertEquals(List.of("create_member", "edit_member"), permissionsOf(12, 34));
        // Member 36 has no grants, so the expected result is an empty list rather than an error.
        assertEquals(List.of(), permissionsOf(12, 36));
    }

    @Test
    public void syncStoresTheClubsPermissionsSoAWithheldOneStaysDenied() {
        AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 12).commit();
        // Only the grant in primary club 12 should be stored, and the club-13 grant for the same
        // user must be left out.
        coach.grant(12, 7, "edit_member");
        coach.grant(13, 7, "create_member");

        // The sync result is expected to be 1, matching the single grant to user 7 in club 12.
        assertEquals(1, new SyncUseCase(AppBase.instance).memberPermissionsSync().toBlocking().value().intValue());

        PermissionChecker checker = new PermissionChecker();
        assertTrue(checker.hasPermission(GoalAction.EDIT_MEMBER));
        assertFalse(checker.hasPermission(GoalAction.CREATE_MEMBER));
    }

    @Test
    public void storedPermissionsGrantOnlyTheirOwnActions() {
        // The second name is written in the action's constant form, not as a lowercase technical
        // name, and the test expects it to allow nothing.
        AppBase.prefs.sharedPreferences.edit().putStringSet("member.permissions", Set.of("create_member", "ADD_OR_SUBTRACT_CREDITS")).commit();
        PermissionChecker checker = new PermissionChecker();

        assertTrue(checker.hasPermission(GoalAction.CREATE_MEMBER));
        assertFalse(checker.hasPermission(GoalAction.EDIT_MEMBER));
        assertFalse(checker.hasPermission(GoalAction.ADD_OR_SUBTRACT_CREDITS));
    }
}
