/*
 * Opens the workout browser the way a workout link does, through HomeActivity, and checks what it
 * shows from ElraLor rows written straight into the local database. setUp sets basic auth and
 * takes the ElraLorMapper from an AppComponent built on a HomeActivity. store uses that mapper to
 * turn test values into a database row. Tests cover collections grouped by goal, a workout that
 * arrives by syncing from a local BackendServer, the filter screen's count for level and
 * equipment, and the upgrade screen shown before a second own workout.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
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
import elralor.query.ElraLorTable;
import velrato.android.common.structure.data.workout.WorkoutFilter;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;
import velrato.android.common.structure.presentation.screen.pro.pricing.view.ProPricingActivity;
import velrato.android.virtuagym.injection.component.AppComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view.WorkoutActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItem;
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.view.WorkoutFilterActivity;

/**
 * The workout browser as a workout link opens it: collections by goal from the stored workouts,
 * the search result list and its filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutBrowserTest {

    /**
     * This field is set in setUp, before any store call uses it.
     */
    private ElraLorMapper mapper;

    @Before
    public void setUp() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        // The activity is only created, not set up, and serves as the host for the AppComponent.
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).get();
        mapper = new AppComponent(host, AppBase.instance.applicationComponent).elraLorMapper();
    }

    /**
     * The mine flag goes to the constructor and is also set on the field afterwards. The row is
     * then inserted with the mapper's ContentValues.
     */
    private void store(String name, GoalOption goal, Difficulty difficulty, String equipment, boolean mine) {
        ElraLor workout = new ElraLor(null, null, name, Timestamp.Factory.now(), 1, null, "", difficulty, 1800,
                goal.toGoal(RuntimeEnvironment.getApplication().getResources()), PrivacyLevel.MYSELF, equipment,
                Collections.emptyList(), Collections.singletonList("Day 1"), 1, false, 3, mine, false, false,
                false, null, false, true, new ArrayList<>());
        workout.mine = mine;
        DataComponent.getCurrent().database().insert(ElraLorTable.TABLE, null, mapper.toContentValues(workout));
    }

    /**
     * Polls like the shared helper but with 300 steps of 10 ms, about three seconds, and fails if
     * done never holds.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Exact measure specs of 1080 by 4000 make the list lay out its children without a parent. The
     * text view with textId is then read from each child in display order. Only bound children
     * count, so rows below 4000 pixels would be missed.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private WorkoutActivity openBrowser() {
        // The link is aimed at HomeActivity explicitly so Robolectric can build it. The
        // WorkoutActivity that HomeActivity starts is read back from the application's started
        // activities.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fitnessapp://app.fitnessapp.example/fitness/workout"));
        link.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        // Idling runs any posted navigation before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WorkoutActivity.class, intent).setup().get();
    }

    @Test
    public void collectionsByGoalShowTheStoredWorkouts() throws Exception {
        store("Leg day", GoalOption.BUILD_MUSCLE, Difficulty.INTERMEDIATE, "Barbell", false);
        store("Morning run", GoalOption.LOSE_WEIGHT, Difficulty.BEGINNER, "", false);

        WorkoutActivity activity = openBrowser();
        RecyclerView collections = activity.findViewById(R.id.collection_list);
        awaitMain(() -> collections.getAdapter() != null);

        // Two stored workouts with different goals give two collections, in the order asserted
        // here, not in insert order.
        assertEquals(List.of("Lose weight", "Build muscle"), texts(collections, R.id.collection_title));
        // Child 1 is the build-muscle collection, and its nested list holds only the workout
        // stored with that goal.
        RecyclerView buildMuscle = collections.getChildAt(1).findViewById(R.id.collection_workouts);
        assertEquals(List.of("Leg day"), texts(buildMuscle, R.id.workout_name));
    }

    @Test
    public void aClubsWorkoutArrivesWithTheSync() throws Exception {
        // This test makes its own server, holding one definition with the get-fit goal id.
        BackendServer server = new BackendServer();
        WorkoutEndpoints.register(server).addDefinition("Club HIIT", GoalOption.GET_FIT.getId(), 1, 12L);
        server.start();
        // try/finally stops the server and clears the URL even if the sync fails. The browser part
        // below reads only from the database.
        try {
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            // the club's features turn its content on
            AppBase.prefs.sharedPreferences.edit().putBoolean("feature.enable_club_content", true).commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            // The definition sync runs to completion before the browser opens.
            new SyncUseCase(RuntimeEnvironment.getApplication()).planDefinitionSyncTask().sync().toBlocking().value();
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }

        WorkoutActivity activity = openBrowser();
        RecyclerView collections = activity.findViewById(R.id.collection_list);
        awaitMain(() -> collections.getAdapter() != null);

        // Only the synced workout is stored in this test, so a single get-fit collection shows it.
        assertEquals(List.of("Get fit"), texts(collections, R.id.collection_title));
        assertEquals(List.of("Club HIIT"), texts(collections.getChildAt(0).findViewById(R.id.collection_workouts), R.id.workout_name));
    }

    @Test
    public void filterOnLevelAndEquipmentGivesTheMatchingCount() throws Exception {
        store("Squat power", GoalOption.BUILD_MUSCLE, Difficulty.INTERMEDIATE, "Barbell, Rack", false);
        store("Dumbbell press", GoalOption.BUILD_MUSCLE, Difficulty.INTERMEDIATE, "Dumbbell", false);
        store("Easy walk", GoalOption.GET_FIT, Difficulty.BEGINNER, "", false);
        WorkoutActivity browser = openBrowser();
        browser.findViewById(R.id.fab_search).performClick();
        // The looper is idled after the search tap so the filter button is present before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        browser.findViewById(R.id.button_filter).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;

        WorkoutFilterActivity filterScreen = Robolectric.buildActivity(WorkoutFilterActivity.class, intent).setup().get();
        // The equipment strings "Barbell, Rack" and "Dumbbell" give three equipment items, and the
        // beginner and intermediate workouts give two levels. The test waits until the presenter
        // has loaded both.
        awaitMain(() -> filterScreen.presenter.getLevelOptions().size() == 2 && filterScreen.presenter.getEquipmentItems().size() == 3);
        // The selected position is the level's index in getLevelOptions plus one.
        filterScreen.setLevelSelectedPosition(filterScreen.presenter.getLevelOptions().indexOf(Difficulty.INTERMEDIATE) + 1);
        for (WorkoutFilterEquipmentItem item : filterScreen.presenter.getEquipmentItems()) {
            // Every equipment item except Barbell is checked, which leaves Rack and Dumbbell.
            item.setChecked(!item.getName().equals("Barbell"));
        }
        // The done action puts the chosen filter into the result intent read next.
        filterScreen.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));

        WorkoutFilter filter = (WorkoutFilter) shadowOf(filterScreen).getResultIntent().getSerializableExtra("extra_workout_filter");
        // The count is taken straight from the repository with the returned filter. Of the three
        // stored workouts, exactly 1 must match intermediate with Rack and Dumbbell checked.
        int count = filterScreen.presenter.interactor.elraLorRepository.findFilteredWorkoutsCount(filter, null).toBlocking().value();
        assertEquals(1, count);
    }

    @Test
    public void aUserWhoIsNotProIsAskedToUpgradeBeforeASecondCustomWorkout() throws Exception {
        // One workout marked as mine already exists, so creating another is the second custom
        // workout.
        store("My plan", GoalOption.GET_FIT, Difficulty.BEGINNER, "", true);
        WorkoutActivity activity = openBrowser();
        RecyclerView collections = activity.findViewById(R.id.collection_list);
        awaitMain(() -> collections.getAdapter() != null);
        // The looper is idled again so the screen is fully set up before the create button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.button_create_workout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // no editor: the Pro upgrade screen instead
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProPricingActivity.class.getName(), next.getComponent().getClassName());
    }
}
