/*
 * Exercises the workout player's presenter and playlist with a two-set strength activity followed
 * by a cardio activity. The presenter's collaborators are plain instances assigned to its fields,
 * and two bus subscriptions route activity changes and the workout's end back into it. A recording
 * view captures the titles, progress and totals the presenter sends. Loading shows the first item,
 * each next() advances one playlist item, and the call past the last item ends the workout with
 * totals. A second test checks how a starting activity index maps to a playlist item index.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.exercise.loader.CalorieCalculator;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.fitness.features.workout.player.playlist.ActivityPlayerController;
import app.fitness.features.workout.player.playlist.ActivityPlaylist;
import app.fitness.features.workout.player.playlist.CardioItem;
import app.fitness.features.workout.player.playlist.ActivityPlaylistFactory;
import app.fitness.features.workout.screens.components.pause.ui.listeners.OnFinishListener;
import app.ui.activity.player.ActivityPlayerBus;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import app.util.units.WeightConverter;
import app.workout.dialog.WorkoutDialogView;
import common.AppBase;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.activitydefinition.Type;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import workout.presenter.ActivityPairAction;
import workout.presenter.PlaylistLoadAction;
import workout.presenter.TooltipsInteractor;
import workout.presenter.WorkoutPresenter;
import workout.presenter.WorkoutTotalsAction;
import workout.presenter.WorkoutTotalsInteractor;
import workout.totals.ActivityIds;

/** The workout player steps through a playlist of two activities and ends with their totals. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlaylistTest {

    /**
     * Holds the bus subscriptions so tearDown can drop them and no listener outlives its test.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @After
    public void tearDown() {
        subscriptions.clear();
    }

    /**
     * Builds an activity and its definition, varying only the name, type, MET, duration in seconds
     * and sets; the name also serves as the activity's guid.
     */
    private static ActivityInfo activityInfo(String name, Type type, float met, int seconds, List<SetEntry> sets) {
        ActivityDefinition definition = new ActivityDefinition(1L, name, name, true, name, type, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, 0,
                false, met, null, false, false, false, false, false, false, null, null, false,
                false, SetType.REPS, null, null, null, 0, null, null, null);
        Activity2 activity = new Activity2(1L, null, 1L, 1, 0, 0, new Duration(seconds, TimeUnit.SECONDS), false, 0,
                new Speed(0f, SpeedUnit.KPH), new Distance(0f, DistanceUnit.KM), null, 0L, null, 0L,
                null, 0, Timestamp.Factory.now(), Timestamp.Factory.now(), sets, SetType.REPS, null, null, null, null,
                false, name, false, false);
        return new ActivityInfo(activity, definition);
    }

    /**
     * Records what the presenter sends to the view; the methods the tests do not check do nothing
     * or return empty values.
     */
    static class RecordingView implements WorkoutDialogView {
        final List<String> titles = new ArrayList<>();
        /**
         * Stays at -1 until the presenter first reports progress, so a 0 reading shows a real
         * update.
         */
        int progress = -1;
        int[] totals;

        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        /**
         * The test reads these two values as the workout totals: setIndex holds seconds and value
         * holds calories.
         */
        @Override public void setSetValues(int setIndex, int value, OnFinishListener listener) { totals = new int[] {setIndex, value}; }
        @Override public void showDialog(Dialog dialog) { }
        @Override public void showItem(WorkoutPauseFragment pause) { }
        @Override public List<ActivityIds> getExercises() { return new ArrayList<>(); }
        @Override public void setProgress(int progress) { this.progress = progress; }
        @Override public void setTitle(String title) { titles.add(title); }
        @Override public int getMaxValue() { return 0; }
        @Override public ArrayList<Tooltip> getTooltips() { return new ArrayList<>(); }
    }

    @Test
    public void playingStepsThroughTheSetsToTheNextActivityThenShowsTotals() {
        // The calorie totals assume this 80 kg body weight.
        AppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", 80f).commit();
        Weight none = new Weight(0f, WeightUnit.KG);
        ActivityInfo squats = activityInfo("Squats", Type.STRENGTH, 5f, 0,
                Arrays.asList(new SetEntry(15, none, SetType.REPS, 0), new SetEntry(15, none, SetType.REPS, 1)));
        ActivityInfo run = activityInfo("Run", Type.CARDIO, 8f, 1800, new ArrayList<SetEntry>());

        RecordingView view = new RecordingView();
        WorkoutPresenter presenter = new WorkoutPresenter();
        presenter.view = view;
        presenter.playerBus = new ActivityPlayerBus();
        presenter.activityPlaylistFactory = new ActivityPlaylistFactory();
        presenter.activityPlayerController = new ActivityPlayerController();
        presenter.tooltipsInteractor = new TooltipsInteractor();
        presenter.tooltipsInteractor.tooltipPresenter = new TooltipPresenter();
        presenter.workoutTotalsInteractor = new WorkoutTotalsInteractor();
        CalorieCalculator calculator = new CalorieCalculator();
        calculator.provider = new UserDetails();
        calculator.heartRateZones = new WeightConverter();
        // The totals interactor gets the same calculator setup that WorkoutCaloriesTest checks, so
        // its per-activity figures match the ones there.
        presenter.workoutTotalsInteractor.mActivityCalorieCalculator = calculator;
        // ACTIVITY_CHANGED posts go to ActivityPairAction and WORKOUT_FINISHED posts go to
        // WorkoutTotalsAction, both bound to this presenter.
        subscriptions.add(presenter.playerBus.subscribe(ActivityPlayerBus.ACTIVITY_CHANGED, new ActivityPairAction(presenter)));
        subscriptions.add(presenter.playerBus.subscribe(ActivityPlayerBus.WORKOUT_FINISHED, new WorkoutTotalsAction(presenter)));

        // Feeds the loaded list straight into the presenter, then drains the main looper so the
        // first item is shown.
        new PlaylistLoadAction(presenter).call(Arrays.asList(squats, run));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Squats"), view.titles);
        assertEquals(0, view.progress);

        // Moves to the second squat set, reported as progress 1.
        presenter.activityPlayerController.next();
        assertEquals(1, view.progress);
        presenter.activityPlayerController.next();
        // Each squat set reports its activity's title, so "Squats" appears twice before "Run"
        // appears at item 2.
        assertEquals(Arrays.asList("Squats", "Squats", "Run"), view.titles);
        assertEquals(2, view.progress);

        // Past the last item the workout ends, and the totals arrive through setSetValues.
        presenter.activityPlayerController.next();
        assertNotNull(view.totals);
        // 30 reps x 4 s of squats and 1800 s of running; 80 kg: 80 x 120/3600 x 5 + 80 x 0.5 x 8
        assertEquals(120 + 1800, view.totals[0]);
        assertEquals(13 + 320, view.totals[1]);
    }

    @Test
    public void aPlaylistStartsAtTheFirstSetOfTheStartingActivity() {
        Weight none = new Weight(0f, WeightUnit.KG);
        ActivityInfo squats = activityInfo("Squats", Type.STRENGTH, 5f, 0,
                Arrays.asList(new SetEntry(15, none, SetType.REPS, 0), new SetEntry(15, none, SetType.REPS, 1)));
        ActivityInfo run = activityInfo("Run", Type.CARDIO, 8f, 1800, new ArrayList<SetEntry>());
        ActivityInfo lunges = activityInfo("Lunges", Type.STRENGTH, 5f, 0, Arrays.asList(new SetEntry(10, none, SetType.REPS, 0)));

        // Starts at activity index 2, lunges, after squats with two sets and a cardio run.
        ActivityPlaylist playlist = new ActivityPlaylistFactory().create(Arrays.asList(squats, run, lunges), 2);

        // Each strength set becomes its own item and the cardio run becomes one item: 2 + 1 + 1 =
        // 4.
        assertEquals(4, playlist.items.size());
        assertTrue(playlist.items.get(2) instanceof CardioItem);
        // Activity index 2 maps to item index 3, the only lunge set, because the two squat sets
        // and the run occupy items 0 to 2.
        assertEquals(3, playlist.index);
        assertSame(lunges, playlist.getCurrent().activityInfo);
    }
}
