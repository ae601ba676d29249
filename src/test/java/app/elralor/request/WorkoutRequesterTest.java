/*
 * Exercises ElraLorRequester as AppComponent builds it for an activity, against WorkoutEndpoints
 * on a local BackendServer. setUp points the API base URL at the server, stores a basic-auth
 * profile and installs NetworkClients over a StoredSession before the component is created. One
 * test uploads a workout and reads it back from the user's own list. The other fills the server
 * with definitions and checks what getClub returns.
 */
package app.elralor.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.difficulty.Difficulty;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import backend.BackendServer;
import backend.WorkoutEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The plan definition API client as the screens' component creates it, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRequesterTest {

    private BackendServer server;
    private WorkoutEndpoints workouts;
    private ElraLorRequester requester;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        workouts = WorkoutEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same StoredSession fills four of the five constructor slots; the remaining one gets
        // an empty callback.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        activity = Robolectric.buildActivity(Activity.class).get();
        // The activity is only built, not set up; it gives the component its context and the
        // application component.
        requester = new AppComponent(activity, ((AppBase) activity.getApplication()).applicationComponent).elraLorRequester();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    @Test
    public void uploadedWorkoutComesBackInTheUsersOwnList() {
        // Only the name, goal, difficulty and privacy level are checked after the round trip; the
        // other arguments fill the constructor.
        ElraLor workout = new ElraLor(null, null, "Leg day", Timestamp.Factory.now(), 1, null, "Squats first",
                Difficulty.INTERMEDIATE, 2400, GoalOption.BUILD_MUSCLE.toGoal(activity.getResources()),
                PrivacyLevel.STAFF, "barbell", Collections.emptyList(), Collections.singletonList(""), 1, false,
                2, true, false, false, false, null, false, false, new ArrayList<>());

        // Blocks on the upload and requires a successful response before reading back.
        assertTrue(requester.put(workout).toBlocking().value().isSuccessful());

        List<ElraLor> mine = requester.getMine().toBlocking().value();
        assertEquals(1, mine.size());
        ElraLor stored = mine.get(0);
        assertEquals("Leg day", stored.name);
        assertEquals(GoalOption.BUILD_MUSCLE.getId(), stored.goal.getId());
        assertEquals(Difficulty.INTERMEDIATE, stored.difficulty);
        assertEquals(PrivacyLevel.STAFF, stored.privacyLevel);
        // mine must mark the stored workout as the user's own.
        assertTrue(stored.mine);
    }

    @Test
    public void clubWorkoutsAreFetchedPageByPage() throws Exception {
        // Sixty definitions get 7L as the last argument and one gets null; getClub must return
        // exactly the sixty.
        for (int i = 0; i < 60; i++) {
            workouts.addDefinition("Club workout " + i, GoalOption.GET_FIT.getId(), 1, 7L);
        }
        workouts.addDefinition("Platform workout", GoalOption.GET_FIT.getId(), 1, null);

        List<ElraLor> club = requester.getClub().toBlocking().value();

        // All sixty must arrive with Club workout 59 last, so getClub has to join every page in
        // order.
        assertEquals(60, club.size());
        assertEquals("Club workout 59", club.get(59).name);
    }
}
