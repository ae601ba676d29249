/*
 * Follows the Pro upgrade path from the navigator to the pricing screen. It selects a membership,
 * presses buy with no billing connection and closes the screen, checking at each step what is
 * selected, what is bought and whether the screen is finishing.
 */
package app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.common.structure.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.virtuagym.injection.component.ActivityComponent;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.screen.pro.pricing.view.ProPricingActivity;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class ProPricingTest {

    /**
     * The navigator comes from the host activity's injected component, so the upgrade intent is
     * built the same way the app builds it.
     */
    @Test
    public void pickingAMembershipHighlightsItButWithoutBillingNothingIsBought() {
        // the navigator's Pro upgrade opens the pricing screen
        ProFeaturesActivity host = Robolectric.buildActivity(ProFeaturesActivity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openProUpgrade();
        // The started intent is read from the host's shadow and then used to launch the pricing
        // screen.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ProPricingActivity.class.getName(), next.getComponent().getClassName());
        ProPricingActivity activity = Robolectric.buildActivity(ProPricingActivity.class, next).setup().get();

        // Choosing the second option selects it and leaves the first unselected.
        activity.findViewById(R.id.pro_option_second).performClick();
        assertTrue(activity.findViewById(R.id.pro_option_second).isSelected());
        assertFalse(activity.findViewById(R.id.pro_option_first).isSelected());

        // The test has no billing connection, so pressing buy leaves no selected SKU, the user not
        // Pro and the screen open.
        activity.findViewById(R.id.pro_buy_button).performClick();
        assertFalse(activity.presenter.billingConnected);
        assertNull(activity.presenter.selectedSku);
        assertFalse(new UserDetails().isPro());
        assertFalse(activity.isFinishing());

        // The close button finishes the screen.
        activity.findViewById(R.id.pro_close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
