package elralor.query;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.model.difficulty.Difficulty;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import common.AppBase;
import velrato.android.common.structure.data.workout.WorkoutFilter;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The workout list queries as the screens' component creates them, on workouts stored in the
 * app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutQueriesTest {

    private Activity activity;
    private ElraLorRepository repository;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        AppComponent component = new AppComponent(activity, ((AppBase) activity.getApplication()).applicationComponent);
        DataComponent.setCurrent(new DataComponent(activity.getApplication()));
        db = DataComponent.getCurrent().database();
        repository = component.elraLorRepository();
    }

    private void store(String name, GoalOption goal, Difficulty difficulty, Long clubId, boolean deleted, long order) {
        ElraLor workout = new ElraLor(null, null, name, Timestamp.Factory.ofMillis(1_700_000_000_000L), order, null, "",
                difficulty, 1800, goal.toGoal(activity.getResources()), PrivacyLevel.MYSELF, "dumbbell",
                Collections.emptyList(), Collections.singletonList("Day 1"), 1, false, 3, false, true, false,
                false, clubId, deleted, true, new ArrayList<>());
        ElraLorMapper mapper = repository.elraLorMapper;
        db.insert(ElraLorTable.TABLE, null, mapper.toContentValues(workout));
    }

    private List<String> names(WorkoutFilter filter) {
        List<String> names = new ArrayList<>();
        for (ElraLor workout : repository.findFilteredWorkouts(filter, null).toBlocking().value()) {
            names.add(workout.name);
        }
        return names;
    }

    @Test
    public void filterNarrowsTheStoredWorkouts() {
        store("Full body", GoalOption.LOSE_WEIGHT, Difficulty.BEGINNER, null, false, 2);
        store("Core strength", GoalOption.BUILD_MUSCLE, Difficulty.ADVANCED, null, false, 1);
        store("Old plan", GoalOption.BUILD_MUSCLE, Difficulty.ADVANCED, null, true, 3);

        assertEquals(List.of("Core strength", "Full body"), names(new WorkoutFilter()));
        WorkoutFilter byGoal = new WorkoutFilter();
        byGoal.goals = Collections.singletonList(GoalOption.BUILD_MUSCLE.toGoal(activity.getResources()));
        assertEquals(List.of("Core strength"), names(byGoal));
        WorkoutFilter bySearch = new WorkoutFilter();
        bySearch.searchQuery = "body";
        assertEquals(List.of("Full body"), names(bySearch));
        WorkoutFilter byLevel = new WorkoutFilter();
        byLevel.difficulty = Difficulty.BEGINNER;
        assertEquals(1, (int) repository.findFilteredWorkoutsCount(byLevel, null).toBlocking().value());
    }

    @Test
    public void clubWorkoutsShowOnlyWhenTheClubOffersClubContent() {
        store("Platform plan", GoalOption.GET_FIT, Difficulty.NOVICE, null, false, 1);
        store("Club plan", GoalOption.GET_FIT, Difficulty.NOVICE, 44L, false, 2);

        assertEquals(List.of("Platform plan"), names(new WorkoutFilter()));
        AppBase.prefs.sharedPreferences.edit().putBoolean("feature.enable_club_content", true).commit();
        assertEquals(List.of("Platform plan", "Club plan"), names(new WorkoutFilter()));
    }
}
