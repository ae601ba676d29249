/*
 * Stores four clients, one past the free membership's three, so the coach home opens with the
 * library tab locked, and a tap on the locked text starts the coach membership screen. That screen
 * is built from the started intent and given a second on the main looper to show the current
 * membership and the tiers. The test selects the diamond tier and taps buy while the buy button is
 * not clickable, then checks that no tier is stored and that the client amount still reads 3.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.activity.cardio.data.ComponentProvider;
import app.coach.data.CoachClientDataMapper;
import app.domain.model.coach.client.CoachClient;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.view.CoachMembershipActivity;

/**
 * The locked library tab opens the coach membership: the tiers show, but the store answers unpaid,
 * so buying a tier ends with the free membership still in place.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachMembershipTest {

    @Test
    public void buyingATierEndsUnpaid() {
        // Member ids 200 to 203; four stored clients go past the free amount of three.
        for (int i = 0; i < 4; i++) {
            CoachClient client = new CoachClient();
            client.memberId = 200 + i;
            new CoachClientDataMapper().insert(client);
        }
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.is_coach", true).commit();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(start)).provideActivityNavigator().openHome();
        // Built from the navigator's intent so the coach home gets the same extras it would get
        // from a real start.
        ActivityController<CoachHomeActivity> home = Robolectric.buildActivity(CoachHomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the locked text is tapped, so the tab has to be locked, which the four clients make
        // sure of.
        home.get().findViewById(R.id.portal_locked_text).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CoachMembershipActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CoachMembershipActivity> controller = Robolectric.buildActivity(CoachMembershipActivity.class, intent).setup();
        CoachMembershipActivity activity = controller.get();
        // One second lets the screen load its tiers and receive the store's answer before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Current membership: Free", ((TextView) activity.findViewById(R.id.current_membership)).getText().toString());
        assertEquals("25", ((TextView) activity.findViewById(R.id.tier_gold_clients_amount)).getText().toString());
        // Full alpha means the tier's buy holder is shown normally, even though its button is not
        // clickable.
        assertEquals(1f, activity.findViewById(R.id.tier_buy_holder).getAlpha(), 0f);
        // the store refused: the buy button is off, and a click buys nothing
        assertFalse(activity.findViewById(R.id.upgrade_downgrade_button).isClickable());
        activity.findViewById(R.id.tier_diamond_background).performClick();
        activity.findViewById(R.id.upgrade_downgrade_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No membership tier key was ever written.
        assertFalse(AppBase.prefs.sharedPreferences.contains("coach.membership_tier"));
        // The default of 3 equals the free amount, so this passes whether the key is absent or
        // still holds 3.
        assertEquals(3, AppBase.prefs.getInt("coach.membership_client_amount", 3));
        // The membership screen is closed before the home it was opened from.
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
