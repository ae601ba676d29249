/*
 * Taps the products card on a bare activity and checks the web page intent it starts.
 */
package app.productscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppBase;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.virtuagym.structure.presentation.widget.card.productscard.view.HomeMeProductsCard;

/** The "me" products card's tap (`ProductsCardClickHandler`) opens the user's products page. */
@RunWith(RobolectricTestRunner.class)
public class ProductsCardTest {

    @Test
    public void aTapOnTheCardOpensTheUsersProductsPageSignedIn() {
        // The stored profile username slug must appear in the products path of the autologin
        // redirect.
        AppBase.prefs.sharedPreferences.edit().putString("profile.username_url", "jane").apply();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new HomeMeProductsCard(host).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        // Only the text up to user_club= is checked, so whatever follows it does not matter here.
        assertTrue(next.getStringExtra(WebPageActivity.EXTRA_URL).contains("autologin?redirect=user/jane/myservices/products&user_club="));
    }
}
