/*
 * Checks the coach home's library tab and the member home's selected-client bar using only the
 * local database and shared preferences, with no server. Clients are inserted through
 * CoachClientDataMapper before the coach home is opened through the activity navigator, so the tab
 * picks between its library and its locked text from the stored clients. A second case recreates
 * the coach home and counts the restored tab fragments. The last walks the member home through
 * three states: no coach flag, a coach with no selected client opening a deep link, and a coach
 * with a selected client.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.coach.data.CoachClientDataMapper;
import app.activity.cardio.data.ComponentProvider;
import app.domain.model.coach.client.CoachClient;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;

/**
 * The coach home's library tab: open while the free membership covers the coach's clients, locked
 * with the membership's client amount once there are more; its tip hides for good. The selected
 * client's bar on the member home.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachHomeLibraryTest {

    /**
     * Member ids run from 100 upward within each call, so a second call starts at 100 again; last
     * names are the loop index as text.
     */
    private static void addClients(int amount) {
        for (int i = 0; i < amount; i++) {
            CoachClient client = new CoachClient();
            client.memberId = 100 + i;
            client.firstName = "Client";
            client.lastName = String.valueOf(i);
            new CoachClientDataMapper().insert(client);
        }
    }

    /**
     * Sets the coach flag, lets the navigator choose the home screen, asserts it chose the coach
     * home and builds that activity from the navigator's own intent so its extras are kept.
     */
    private static CoachHomeActivity openCoachHome() {
        // commit writes synchronously, so the navigator below already sees the flag.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.is_coach", true).commit();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(start)).provideActivityNavigator().openHome();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(CoachHomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(CoachHomeActivity.class, home).setup().get();
    }

    @Test
    public void libraryIsLockedOnceClientsExceedTheMembership() {
        // Three clients fit the free membership, so the library's scroll view shows and the locked
        // text stays gone.
        addClients(3);
        CoachHomeActivity activity = openCoachHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.portal_locked_text).getVisibility());

        // the tab's tip shows until the coach hides it for good
        View tip = activity.findViewById(R.id.coach_tip_card);
        // Hiding writes false to coach.tab_tip_library_enabled; the rebuilt screen below reads it
        // and keeps the tip gone.
        assertEquals(View.VISIBLE, tip.getVisibility());
        activity.findViewById(R.id.tip_hide).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(AppBase.prefs.getBoolean("coach.tab_tip_library_enabled", true));

        // A fourth client goes past the free amount of three and locks the tab.
        addClients(1);
        // A fresh activity, so the lock is worked out again from the four stored clients rather
        // than reused from the first screen.
        ActivityController<CoachHomeActivity> again = Robolectric.buildActivity(CoachHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = again.get();
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
        TextView locked = activity.findViewById(R.id.portal_locked_text);
        assertEquals(View.VISIBLE, locked.getVisibility());
        // The locked text names the membership's client amount, 3, not the client count of 4.
        assertTrue(locked.getText().toString().contains("3"));
        assertEquals(View.GONE, activity.findViewById(R.id.coach_tip_card).getVisibility());
        again.pause().stop().destroy();
    }

    @Test
    public void aTurnedScreenShowsEachTabsPageOnce() {
        // Its returned activity is not used; the call sets the coach flag and checks that the
        // navigator picks the coach home.
        openCoachHome();
        ActivityController<CoachHomeActivity> controller = Robolectric.buildActivity(CoachHomeActivity.class).setup();
        // recreate runs a configuration change such as a turned screen, after which the fragment
        // manager restores the tab fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<androidx.fragment.app.Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // Three tab pages with one visible: pages added again on top of the restored ones would
        // raise the count past three.
        assertEquals(3, pages.size());
        assertEquals(1, pages.stream().filter(page -> !page.isHidden()).count());
        controller.pause().stop().destroy();
    }

    @Test
    public void selectedClientBarNamesTheClientAndLeadsBackToCoachHome() {
        // Basic auth with no coach flag: the member home hides the selected-client bar.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        ActivityController<HomeActivity> member = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(View.GONE, member.get().findViewById(R.id.selected_client_bar).getVisibility());
        member.pause().stop().destroy();

        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.is_coach", true).commit();
        // a coach who picked no client opens a link
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fitnessapp://app.fitnessapp.example/fitness/challenge"));
        // With no client selected, the coach's deep link is handled straight away and starts the
        // challenge overview.
        ActivityController<HomeActivity> linked = Robolectric.buildActivity(HomeActivity.class, link).setup();
        assertEquals(ChallengeOverviewActivity.class.getName(), shadowOf(linked.get()).getNextStartedActivity().getComponent().getClassName());
        linked.pause().stop().destroy();

        // This client has no member id; being selected is enough for the bar to show its name.
        CoachClient client = new CoachClient();
        client.firstName = "Ann";
        client.lastName = "Berg";
        new CoachClientDataMapper().insert(client);
        // Marks this client as the selected one, which the member home built next reads.
        CoachClientRepository.select(client);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.selected_client_bar).getVisibility());
        // The label joins first and last name with a space: Ann and Berg give Ann Berg.
        assertEquals("Ann Berg", ((TextView) home.findViewById(R.id.label)).getText().toString());

        // Tapping the bar's holder leads back to the coach home.
        home.findViewById(R.id.label_holder).performClick();
        assertEquals(CoachHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
