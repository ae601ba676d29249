/*
 * Runs GoalRetriever against a fresh test database and fresh preferences. Club goals are inserted
 * straight into the club_goal table, and the primary club and the custom-goals flag are set in
 * shared preferences. Each query blocks for the retriever's single result.
 */
package app.velrato.goal.filter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import common.AppBase;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The goals the workout filter offers: the app's own, or the user's club's when the club has its
 * own goals.
 */
@RunWith(RobolectricTestRunner.class)
public class GoalRetrieverTest {

    private GoalRetriever retriever;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Sets a fresh current DataComponent, and the test writes club goals into its database.
        DataComponent.setCurrent(new DataComponent(activity.getApplication()));
        db = DataComponent.getCurrent().database();
        retriever = new AppComponent(activity, ((AppBase) activity.getApplication()).applicationComponent).goalRetriever();
        // Club 5 stays the primary club until the last step of the test switches to club 9.
        AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 5L).commit();
    }

    private void storeClubGoal(long clubId, long goalId, String key, String name, boolean predefined, String sortName) {
        ContentValues values = new ContentValues();
        values.put("club_id", clubId);
        values.put("goal_id", goalId);
        values.put("key", key);
        values.put("name", name);
        values.put("predefined", predefined ? 1 : 0);
        values.put("sort_name", sortName);
        db.insert("club_goal", null, values);
    }

    private List<String> goalNames() {
        List<String> names = new ArrayList<>();
        // Blocks for the single emitted list and keeps only the names, in the order returned.
        for (Goal goal : retriever.getGoals().toBlocking().value()) {
            names.add(goal.getName());
        }
        return names;
    }

    @Test
    public void clubGoalsReplaceTheAppGoalsOnlyWhenTheClubHasItsOwn() {
        storeClubGoal(5, 20, "yoga", "Yoga", false, "a");
        storeClubGoal(5, 2, "power", "Strength", true, "z");
        storeClubGoal(5, 1, "shape", "Slim down", true, "m");
        storeClubGoal(9, 3, "vitality", "Other club", true, "b");

        // Club 5 already has stored goals, but with the custom-goals flag unset this first query
        // expects seven goals.
        assertEquals(7, goalNames().size());

        // Once the flag is on, only club 5's goals count, and the row stored for club 9 is left
        // out.
        AppBase.prefs.sharedPreferences.edit().putBoolean("feature.enable_custom_goals", true).commit();
        // Predefined goals first by sort name, then the club's own under the name "Other".
        assertEquals(List.of("Slim down", "Strength", "Other"), goalNames());

        AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 9L).commit();
        // Club 9 is left with a single non-predefined goal, and the test expects seven goals
        // again, the same count as the first query.
        db.delete("club_goal", "club_id = ?", new String[]{"9"});
        storeClubGoal(9, 21, "boxing", "Boxing", false, "a");
        assertEquals(7, goalNames().size());
    }
}
