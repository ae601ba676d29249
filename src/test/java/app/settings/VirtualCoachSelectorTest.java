/*
 * Drives the video section of PlayerSettingsActivity on the main looper. Before each click the
 * looper is advanced two seconds of virtual time so that delayed main-thread work can run. The
 * test reads the avatar type from AppBase.prefs after each pick.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.settings.player.view.PlayerSettingsActivity;
import velrato.android.virtuagym.structure.presentation.widget.coachselection.MyCoachSelectorView;

/**
 * The player's video settings: the user picks the female virtual coach, which is stored as the
 * avatar type with the time of the change, and her video plays; a second pick waits for it to end.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualCoachSelectorTest {

    @Test
    public void pickingTheFemaleCoachIsStoredAndPlaysHerVideo() {
        PlayerSettingsActivity activity = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        // Advancing the looper before the first click lets the screen's posted setup finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.settings_video).performClick();
        MyCoachSelectorView selector = activity.findViewById(R.id.coach_selector);
        assertTrue(selector.isShown());
        // The -1 default tells a missing key apart from a stored 0.
        assertEquals(0, AppBase.prefs.getInt("usersettings.avatar_type", -1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.female_coach_selected).performClick();
        assertEquals(1, AppBase.prefs.getInt("usersettings.avatar_type", -1));
        // Any value above the 0 default proves that a modification time was written along with the
        // pick.
        assertTrue(AppBase.prefs.sharedPreferences.getLong("usersettings.lastmodified", 0) > 0);
        assertTrue(selector.videoIsPlaying);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.male_coach_selected).performClick();
        // The male pick comes while the female coach's video is still playing, and the stored
        // avatar type stays 1.
        assertEquals(1, AppBase.prefs.getInt("usersettings.avatar_type", -1));
    }
}
