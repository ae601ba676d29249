/*
 * Opens HelpSettingsActivity and works its tooltips checkbox against the preferences in
 * AppBase.prefs. The key "profile.tooltip_enalbled" holds the choice and reads as on when it is
 * absent. Turning tooltips off keeps seen markers such as "tooltip.diary_seen", and turning them
 * back on removes those markers so the tooltips show again.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.settings.help.view.HelpSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpSettingsTest {

    @Test
    public void turningTooltipsOffIsStoredAndTurningThemOnShowsSeenTooltipsAgain() {
        // A seen marker is stored before the screen opens, so the test can tell whether the
        // toggles remove it.
        AppBase.prefs.sharedPreferences.edit().putBoolean("tooltip.diary_seen", true).apply();
        HelpSettingsActivity activity = Robolectric.buildActivity(HelpSettingsActivity.class).setup().get();
        CheckBox tooltips = activity.findViewById(R.id.tooltips_settings);
        // No choice is stored yet, so the box starts checked.
        assertTrue(tooltips.isChecked());

        tooltips.performClick();
        assertFalse(AppBase.prefs.getBoolean("profile.tooltip_enalbled", true));
        // Turning tooltips off keeps the seen marker.
        assertTrue(AppBase.prefs.sharedPreferences.contains("tooltip.diary_seen"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tooltips.performClick();
        // Turning them on again stores true and deletes the marker.
        assertTrue(AppBase.prefs.getBoolean("profile.tooltip_enalbled", false));
        assertFalse(AppBase.prefs.sharedPreferences.contains("tooltip.diary_seen"));
    }

    @Test
    public void aStoredChoiceShowsWhenTheScreenOpens() {
        // A stored false is read when the screen opens, so the box starts unchecked.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.tooltip_enalbled", false).apply();
        HelpSettingsActivity activity = Robolectric.buildActivity(HelpSettingsActivity.class).setup().get();
        assertFalse(((CheckBox) activity.findViewById(R.id.tooltips_settings)).isChecked());
    }
}
