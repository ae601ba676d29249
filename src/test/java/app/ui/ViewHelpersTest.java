/*
 * Tests a click guard that drops clicks arriving too soon after an accepted one. Also tests
 * branding colours read from preferences: a valid stored value is parsed, and an unparseable one
 * is replaced by the default colour resource.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.view.ViewExtensionsKt;
import common.AppBase;
import kotlin.Unit;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.domain.branding.PrimaryColor;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

    @Test
    public void clickGuardDropsASecondClickInsideItsInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        final List<View> clicks = new ArrayList<>();
        ViewExtensionsKt.setOnClickListenerWithClickGuard(view, clicked -> {
            clicks.add(clicked);
            return Unit.INSTANCE;
        });

        view.performClick();
        // Robolectric's clock moves only when advanced, so the gaps between clicks are exact.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        view.performClick();
        assertEquals(1, clicks.size());

        // This click comes 550 ms after the first accepted one and must pass, while the click at
        // 300 ms was dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        view.performClick();
        assertEquals(2, clicks.size());
    }

    @Test
    public void brandingColourParsesTheClubColourAndFallsBackOnABadOne() {
        AppBase app = AppBase.instance;
        // commit writes synchronously, so both values are stored before the colour objects read
        // them.
        AppBase.prefs.sharedPreferences.edit()
                .putString(PrimaryColor.KEY, "#1A2B3C")
                .putString(AccentColor.KEY, "not a colour")
                .commit();

        assertEquals(Color.parseColor("#1A2B3C"), app.applicationComponent.primaryColor().getColor());
        // The accent string cannot be parsed as a colour, so the default accent colour resource is
        // expected.
        assertEquals(ContextCompat.getColor(app, R.color.branding_accent_default), app.applicationComponent.accentColor().getColor());
    }
}
