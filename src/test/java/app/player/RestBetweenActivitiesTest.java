/*
 * Tests the player page's rest handling without a real screen. ActivityPlayerPagePresenter is
 * wired by hand to RecordingPage, a no-op view that records every 2D play. RestPeriodAction gets
 * the current and next playlist items, and a WorkoutPresenter listens on the player bus. It turns
 * a WORKOUT_PAUSED event into a WorkoutPauseFragment, which PauseCatchingView keeps. The tests
 * read the pause's duration, title and subtitle, then finish the pause to check which activity
 * plays next.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.activity.mapper.Activity2;
import app.activity.player.page.model.ActivityPlayerPageModel;
import app.activity.player.page.model.ActivityPlayerRestPeriodInteractor;
import app.activity.player.page.presenter.ActivityLoadAction;
import app.activity.player.page.presenter.ActivityPlayerPagePresenter;
import app.activity.player.page.presenter.RestPeriodAction;
import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.exercise.loader.ExerciseViewModel;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.fitness.features.workout.player.playlist.CardioItem;
import app.fitness.features.workout.player.playlist.ExerciseSetItem;
import app.resources.AndroidResourceProvider;
import app.ui.picker.SingleUnitPickerDialog;
import app.ui.activity.player.ActivityPlayerBus;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import android.widget.TextView;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.settings.player.view.PlayerSettingsActivity;
import velrato.android.ui.activity.presentation.screen.activity.player._page.view.ActivityPlayerPageView;
import workout.presenter.ShowWorkoutAction;
import workout.presenter.WorkoutPresenter;

/** Between two activities the player page shows the rest as a pause and then plays the next one. */
@RunWith(RobolectricTestRunner.class)
public class RestBetweenActivitiesTest {

    /**
     * Bus subscriptions made in the tests are collected here and cleared after each test, so no
     * listener outlives its test.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @After
    public void tearDown() {
        subscriptions.clear();
    }

    /**
     * Builds a definition with the given name and rest-after-exercise in seconds, and an activity
     * of 600 s holding the given sets. Both are returned as one ActivityInfo.
     */
    private static ActivityInfo activityInfo(String name, int restAfterExercise, List<SetEntry> sets) {
        ActivityDefinition definition = new ActivityDefinition(1L, name, name, true, name, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, 0,
                false, 5f, null, false, false, false, false, false, false, null, null, false,
                false, SetType.REPS, null, null, null, restAfterExercise, null, null, null);
        Activity2 activity = new Activity2(1L, null, 1L, 1, 0, 0, new Duration(600, TimeUnit.SECONDS), false, 0,
                new Speed(0f, SpeedUnit.KPH), new Distance(0f, DistanceUnit.KM), null, 0L, null, 0L,
                null, 0, Timestamp.Factory.now(), Timestamp.Factory.now(), sets, SetType.REPS, null, null, null, null,
                false, name, false, false);
        return new ActivityInfo(activity, definition);
    }

    /**
     * Every view call is a no-op except play2DVideo, which records its argument. 3D support
     * reports false unless a test overrides it.
     */
    static class RecordingPage implements ActivityPlayerPageView {
        final List<ExerciseViewModel> played = new ArrayList<>();

        @Override public void loadMetadata(ExerciseViewModel activityInfo) { }
        @Override public void setActivityNote(boolean workoutNoteEditable, boolean personalNoteEditable) { }
        @Override public void prepare2DVideo(ExerciseViewModel activityInfo) { }
        @Override public void prepare3DActivity(ExerciseViewModel activityInfo) { }
        @Override public void play2DVideo(ExerciseViewModel activityInfo, Boolean countDownBeforePlay) { played.add(activityInfo); }
        @Override public void play3DActivity(ExerciseViewModel activityInfo, boolean countDownBeforePlay) { }
        @Override public boolean are3DAnimationsSupported() { return false; }
        @Override public void show2DVideoPlayer() { }
        @Override public void hide2DVideoPlayer() { }
        @Override public void show3DVideoPlayer() { }
        @Override public void hide3DVideoPlayer() { }
        @Override public ArrayList<Tooltip> getTooltips() { return new ArrayList<>(); }
        @Override public long getActivityLocalId() { return 0; }
        @Override public long getActivityDefinitionRemoteId() { return 0; }
        @Override public boolean isInitialAutoPlayEnabled() { return false; }
        @Override public void enableKeepScreenOn() { }
        @Override public void disableKeepScreenOn() { }
        @Override public void enableHeartRate() { }
        @Override public void showCurrentSet() { }
    }

    /**
     * Extends the workout playlist test's recording view and keeps only the last pause fragment
     * shown.
     */
    static class PauseCatchingView extends WorkoutPlaylistTest.RecordingView {
        WorkoutPauseFragment pause;

        @Override public void showItem(WorkoutPauseFragment pause) { this.pause = pause; }
    }

    @Test
    public void restAfterAnActivityIsShownAsPauseThenTheNextActivityPlays() {
        ActivityInfo run = activityInfo("Run", 45, new ArrayList<SetEntry>());
        ActivityInfo squats = activityInfo("Squats", 0,
                Arrays.asList(new SetEntry(15, new Weight(0f, WeightUnit.KG), SetType.REPS, 0)));

        RecordingPage page = new RecordingPage();
        ActivityPlayerPagePresenter presenter = new ActivityPlayerPagePresenter();
        presenter.view = page;
        presenter.model = new ActivityPlayerPageModel();
        presenter.model.activityInfo = run;
        presenter.resourceRetriever = new AndroidResourceProvider(RuntimeEnvironment.getApplication());
        presenter.activityPlayerBus = new ActivityPlayerBus();
        presenter.playerRestPeriodInteractor = new ActivityPlayerRestPeriodInteractor();
        PauseCatchingView screen = new PauseCatchingView();
        WorkoutPresenter workout = new WorkoutPresenter();
        workout.view = screen;
        // This subscribes through a separate ActivityPlayerBus instance from the presenter's, so
        // the test relies on WORKOUT_PAUSED reaching subscribers across instances.
        subscriptions.add(new ActivityPlayerBus().subscribe(ActivityPlayerBus.WORKOUT_PAUSED, new ShowWorkoutAction(workout)));

        // The pair holds the current item, the run as a cardio item, and the next item, the first
        // set (index 0) of the squats.
        new RestPeriodAction(new ActivityLoadAction(presenter), Pair.create(new CardioItem(run, run.activity.duration),
                new ExerciseSetItem(squats, 0, 0))).call(squats);

        assertNotNull(screen.pause);
        // no rest setting: the definition's rest after the run
        assertEquals(45000, screen.pause.getArguments().getInt("duration"));
        assertEquals("Up next", screen.pause.getArguments().getString("title"));
        // The subtitle names the next activity followed by the reps of its first set, 15.
        assertEquals("Squats 15x", screen.pause.getArguments().getString("subtitle"));

        // Finishing the pause must play the next activity exactly once, and in 2D, because the
        // page reports no 3D support.
        screen.pause.callback.onFinished();
        assertEquals(1, page.played.size());
        assertSame(squats, page.played.get(0));
    }

    @Test
    public void restBetweenSetsFollowsTheSettingAndNamesTheNextSet() {
        // the rest between sets as set in the player settings' timer section
        PlayerSettingsActivity settings = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        // Opens the timer section, then the rest-between-sets row, which shows a picker dialog.
        settings.findViewById(R.id.settings_timer).performClick();
        settings.findViewById(R.id.settings_rest_between_sets).performClick();
        SingleUnitPickerDialog picker = (SingleUnitPickerDialog) ShadowDialog.getLatestDialog();
        picker.picker.setValue(4); // the fifth step of 5 s
        picker.positiveButton.performClick();
        // Picker index 4 is the fifth 5 s step: (4 + 1) × 5 = 20 s.
        assertEquals("Rest between sets: 20 s", ((TextView) settings.findViewById(R.id.settings_rest_between_sets)).getText().toString());
        settings.finish();

        Weight none = new Weight(0f, WeightUnit.KG);
        ActivityInfo squats = activityInfo("Squats", 0, Arrays.asList(new SetEntry(15, none, SetType.REPS, 0),
                new SetEntry(12, none, SetType.REPS, 1)));

        ActivityPlayerPagePresenter presenter = new ActivityPlayerPagePresenter();
        presenter.view = new RecordingPage();
        presenter.model = new ActivityPlayerPageModel();
        presenter.resourceRetriever = new AndroidResourceProvider(RuntimeEnvironment.getApplication());
        presenter.activityPlayerBus = new ActivityPlayerBus();
        presenter.playerRestPeriodInteractor = new ActivityPlayerRestPeriodInteractor();
        PauseCatchingView screen = new PauseCatchingView();
        WorkoutPresenter workout = new WorkoutPresenter();
        workout.view = screen;
        subscriptions.add(new ActivityPlayerBus().subscribe(ActivityPlayerBus.WORKOUT_PAUSED, new ShowWorkoutAction(workout)));

        // Both items belong to the same squats, set 0 then set 1, so this is a rest between sets
        // rather than between activities.
        new RestPeriodAction(new ActivityLoadAction(presenter), Pair.create(new ExerciseSetItem(squats, 0, 0),
                new ExerciseSetItem(squats, 1, 0))).call(squats);

        // The 20 s from the settings applies here, even though the definition's own rest is 0,
        // giving 20 × 1000 = 20000 ms.
        assertEquals(20000, screen.pause.getArguments().getInt("duration"));
        assertEquals("Next: second set", screen.pause.getArguments().getString("title"));
        // The title names the position of the upcoming set. The subtitle gives only its reps, 12,
        // without the activity name.
        assertEquals("12x", screen.pause.getArguments().getString("subtitle"));
    }

    @Test
    public void aTimedActivityWithoutA3dAnimationPlaysIn2dWhere3dIsSupported() {
        ActivityInfo plank = activityInfo("Plank", 0, new ArrayList<SetEntry>());
        // SECONDS makes this a timed activity, and the definition built by activityInfo carries
        // nothing for a 3D animation.
        plank.definition.setType = SetType.SECONDS;
        // This page claims 3D support, so the 2D play recorded below comes from the activity
        // itself and not from the device.
        RecordingPage page = new RecordingPage() {
            @Override public boolean are3DAnimationsSupported() { return true; }
        };
        ActivityPlayerPagePresenter presenter = new ActivityPlayerPagePresenter();
        presenter.view = page;
        presenter.model = new ActivityPlayerPageModel();
        presenter.model.activityInfo = plank;

        ActivityPlayerPagePresenter.playActivity(presenter, false);

        assertEquals(1, page.played.size());
    }
}
