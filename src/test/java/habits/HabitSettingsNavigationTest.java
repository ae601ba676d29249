/*
 * Checks two habit settings pieces with no server or database: HabitSubtitleMapper turns Habit
 * objects into subtitle strings built from app resources, and NavigatorHabits starts
 * HabitSettingsDetailActivity with the chosen Habit as a serializable extra. Both tests share the
 * steps and cardio habits built in the fields.
 */
package habits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.common.ui.habit.HabitWithSubtitle;
import app.habits.subtitle.HabitSubtitleMapper;
import app.habits.subtitle.SubtitleDependencies;
import app.resources.AndroidResourceProvider;
import habits.domain.model.Habit;
import habits.settings.navigation.NavigatorHabits;
import velrato.android.features.habits.domain.model.HabitType;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;

/**
 * Habit settings: the subtitles of the habit list and opening one habit's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitSettingsNavigationTest {

    /**
     * Seven preferred days, against cardio's single day 3, produce the two subtitle forms checked
     * below: the daily goal alone, or with "Once a week" in front.
     */
    private final Habit steps = new Habit("g1", HabitType.STEPS, Arrays.asList(1, 2, 3, 4, 5, 6, 7), 8000f, "8,000", true);
    private final Habit cardio = new Habit("g2", HabitType.CARDIO, Arrays.asList(3), 45f, "45", true);

    @Test
    @SuppressWarnings("unchecked")
    public void subtitlesFollowTheHabitType() {
        SubtitleDependencies dependencies = new SubtitleDependencies();
        dependencies.resourceRetriever = new AndroidResourceProvider(RuntimeEnvironment.getApplication());

        // The mapper's result is cast back to a list of HabitWithSubtitle, hence the unchecked
        // suppression; the assertions expect it in input order.
        List<HabitWithSubtitle> result = (List<HabitWithSubtitle>) new HabitSubtitleMapper<>(dependencies).call(Arrays.asList(steps, cardio));

        assertEquals("8,000 steps a day", result.get(0).subtitle);
        assertEquals("Once a week, 45 minutes a day", result.get(1).subtitle);
    }

    @Test
    public void openingAHabitStartsItsSettingsWithTheHabit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigatorHabits navigator = new NavigatorHabits();
        // The navigator starts its intent from this field, so it is assigned before
        // openHabitSettingsDetail.
        navigator.activity = activity;

        navigator.openHabitSettingsDetail(cardio);

        // Robolectric records the start rather than launching it, so the intent is read back from
        // the shadow and its extra is checked by guid.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HabitSettingsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g2", ((Habit) started.getSerializableExtra("extra_habit")).guid);
    }
}
