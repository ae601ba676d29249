/*
 * Calls ChallengeLeaderboardInteractor.getRankedUsers, a Kotlin suspend function, directly from
 * Java against the local BackendServer, with no screen involved. BuildersKt.runBlocking with an
 * empty coroutine context runs the call on the test thread, and the lambda hands its continuation
 * to the suspend function as its trailing parameter. setUp mirrors the other social tests:
 * endpoints registered, server started, base URL published, and a basic-auth session for user 7
 * installed.
 */
package social;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.challenge.leaderboard.filter.LeaderboardFilterOption;
import app.challenge.leaderboard.model.ChallengeLeaderboardInteractor;
import app.challenge.leaderboard.model.RankedUser;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * A challenge's leaderboard: the ranked members the stand-in serves, best first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeLeaderboardTest {

    private BackendServer server;
    private SocialEndpoints social;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        server.start();
        // The base-URL property is cleared again in tearDown.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    @Test
    public void rankedUsersComeInTheServersOrder() throws Exception {
        long challenge = social.addChallenge("Run 100 km");
        // Two members with progress 42.5 and 60 km; user 7 is also the session's user.
        social.recordProgress(challenge, 7, "Anna", 42.5, "km");
        social.recordProgress(challenge, 8, "Ben", 60, "km");
        // The interactor is created with new, so its apiClient is assigned by hand before the
        // call.
        ChallengeLeaderboardInteractor interactor = new ChallengeLeaderboardInteractor();
        interactor.apiClient = new ApiClient();

        // runBlocking blocks until the suspend call completes and returns its list.
        List<RankedUser> users = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> interactor.getRankedUsers(challenge, LeaderboardFilterOption.EVERYONE, continuation));

        assertEquals(2, users.size());
        // Ben, with 60, is ranked 1; Anna, with 42.5, is ranked 2, matching the order the server
        // returns.
        assertEquals("Ben", users.get(0).getDisplayName());
        assertEquals(1, users.get(0).getRanking());
        assertEquals("Anna", users.get(1).getDisplayName());
        assertEquals(2, users.get(1).getRanking());
        // getDifSinceStart returns the recorded 42.5 as a string.
        assertEquals("42.5", users.get(1).getDifSinceStart());
    }
}
