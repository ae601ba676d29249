/*
 * Sets the profile flags in the shared preferences and builds a history card for each state. The
 * first card is checked for being hidden, and the second for being visible with its period text.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.history.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The history card stays hidden for a user without an active membership whose trial has ended;
 * with a membership it shows its period.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryCardTest {

    @Test
    public void hiddenOnceTheTrialEndedWithoutMembership() {
        // The trial has ended and no membership flag is set, so the card must be GONE.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.trial_expired", true).commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HistoryCard card = new HistoryCard(activity);
        activity.setContentView(card);
        assertEquals(View.GONE, card.getVisibility());

        // The flag is changed before a new card is built; the first card was created under the old
        // values.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.active_membership", true).commit();
        HistoryCard memberCard = new HistoryCard(activity);
        activity.setContentView(memberCard);
        assertEquals(View.VISIBLE, memberCard.getVisibility());
        assertEquals("7 days", ((TextView) memberCard.findViewById(R.id.period_text)).getText().toString());
    }
}
