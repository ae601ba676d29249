/*
 * Drives the club finder and club detail screens under Robolectric against a local BackendServer
 * seeded with two services and three clubs. setUp registers the endpoints and the seed data before
 * the server starts. It then points the app's API base URL at the server through a system property
 * and installs a basic-auth session for user 7, with primary club 12 and the club picker enabled,
 * so the screens' requests reach the seeded backend. The first test follows a yoga deep link
 * through home to the finder, narrows the list in the search dialog and checks the detail intent.
 * The second opens club 20's detail directly and adds the user to it.
 */
package club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.ClubFinderEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.club.detail.model.ClubDetailItem;
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.ClubDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.club.finder.view.ClubFinderActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import static testsupport.Waits.waitFor;

/**
 * The club finder link with a service lists the clubs that offer it; the search dialog narrows them
 * to the clubs with every checked service, and a tapped club opens its detail, which shows the
 * club's cards and adds it to the user's clubs.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubFinderTest {

    /**
     * Created in setUp and stopped in tearDown, so each test starts from a fresh backend holding
     * the same seed data.
     */
    private BackendServer server;
    /**
     * Kept so a test can read back what the screens wrote, such as club 20's members after the add
     * button is pressed.
     */
    private ClubFinderEndpoints clubs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        ClubFinderEndpoints clubs = ClubFinderEndpoints.register(server);
        // The search dialog's list is expected to hold exactly these two services, with yoga in
        // the first row.
        clubs.addService("yoga", "Yoga");
        clubs.addService("spin", "Spinning");
        // Club 12 offers both services, club 20 only yoga and club 30 only spin. The yoga link
        // therefore lists 12 and 20, and adding spin narrows the list to 12 alone.
        clubs.addClub(12, "Zona Centro", "Madrid", "yoga", "spin");
        clubs.addClub(20, "Zona Norte", "Madrid", "yoga");
        clubs.addClub(30, "Riverside", "Sevilla", "spin");
        // Only club 20 gets contact details, coordinates and hours. The detail test expects this
        // phone in the contact card and a visible location card.
        clubs.setClubDetail(20, "phone", "+34 910 000 000");
        clubs.setClubDetail(20, "latitude", 40.47);
        clubs.setClubDetail(20, "longitude", -3.69);
        // Day 1, with times in minutes from midnight: 7 * 60 = 420 and 22 * 60 = 1320. The detail
        // screen shows this as Monday 07:00 - 22:00.
        clubs.addOpeningHours(20, 1, 7 * 60, 22 * 60);
        this.clubs = clubs;
        // The seed data is in place before start, and the base URL property is set only once the
        // server has its address.
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // commit writes synchronously, so these values are in the preferences before the session
        // below is built on them.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth")
                .putInt("profile.user_id", 7).putLong("primary_club.id", 12)
                .putBoolean("feature.enable_club_picker", true).commit();
        // The session shares the app's preferences and gets a token, then is installed as the
        // current network clients, so the app's requests use it.
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        session.setAccessToken("member-token");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that later tests do not pick up the address of this stopped server.
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so its rows are bound as child views before
     * one is read. position indexes the attached children, which matches the adapter position only
     * while every row fits from the top.
     */
    private static View childAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * Reads the club name text of the row at that child position.
     */
    private static String clubAt(RecyclerView list, int position) {
        return ((TextView) childAt(list, position).findViewById(R.id.club_name)).getText().toString();
    }

    @Test
    public void searchingByServicesListsTheClubsThatOfferThemAndATappedOneOpensItsDetail() throws Exception {
        // The link goes through home as the app would receive it. Home handles the yoga path and
        // starts the finder, so the main looper is drained before home is finished.
        Intent link = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        link.setAction(Intent.ACTION_VIEW);
        link.setData(Uri.parse("fitnessapp://app.fitnessapp.example/fitness/club/calvoria/service/yoga"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop().destroy();
        // Home may start other screens first, so started intents are consumed until the finder's
        // appears. If none matches, next becomes null and the loop throws, which fails the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!ClubFinderActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        // The finder is built from the intent home started, so it carries the link's yoga service.
        ActivityController<ClubFinderActivity> controller = Robolectric.buildActivity(ClubFinderActivity.class, next).setup();
        ClubFinderActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.club_list);
        // Clubs load asynchronously; the wait ends once the two yoga clubs, 12 and 20, are in the
        // adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Zona Centro", clubAt(list, 0));
        assertEquals("Zona Norte", clubAt(list, 1));

        // The button shows the dialog fragment tagged club_search. Idling the looper lets that
        // fragment transaction run before the lookup.
        activity.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment search = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("club_search");
        RecyclerView services = search.requireDialog().findViewById(R.id.club_services_list);
        waitFor(() -> services.getAdapter().getItemCount() == 2);
        CheckBox yoga = childAt(services, 0).findViewById(R.id.service_check_box);
        CheckBox spin = childAt(services, 1).findViewById(R.id.service_check_box);
        // The service from the link arrives already checked in the dialog.
        assertTrue(yoga.isChecked());
        // Checking spin as well asks for clubs that offer both services. The sleep-and-idle loop
        // gives about 10 × 20 ms = 200 ms for the dialog's work to settle before it is confirmed.
        spin.performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AlertDialog) search.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only club 12 offers both yoga and spin, so one row remains.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Zona Centro", clubAt(list, 0));
        assertEquals("Clubs found", ((TextView) activity.findViewById(R.id.state_text)).getText().toString());

        // Tapping the row starts the detail screen with a ClubDetailItem extra whose clubId is 12.
        childAt(list, 0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("velrato.android.virtuagym.structure.presentation.screen.club.detail.view.ClubDetailActivity",
                detail.getComponent().getClassName());
        assertEquals(12, ((ClubDetailItem) detail.getSerializableExtra("extra_club_id")).clubId);
        controller.pause().stop().destroy();
    }

    @Test
    public void aClubsDetailShowsItsContactHoursAndServicesAndAddsItToTheUsersClubs() throws Exception {
        Intent intent = ClubDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), new ClubDetailItem(20), true);
        ActivityController<ClubDetailActivity> controller = Robolectric.buildActivity(ClubDetailActivity.class, intent).setup();
        ClubDetailActivity activity = controller.get();
        TextView header = activity.findViewById(R.id.club_name_header);
        // The header changes to the club's name once the detail has loaded, which serves as the
        // sign that the cards are filled.
        waitFor(() -> "Zona Norte".equals(header.getText().toString()));
        // The contact card holds the seeded city and phone on separate lines.
        assertEquals("Madrid\n+34 910 000 000", ((TextView) activity.findViewById(R.id.club_contact_card)).getText().toString());
        assertEquals("Monday  07:00 - 22:00", ((TextView) activity.findViewById(R.id.club_openinghours_card)).getText().toString());
        assertEquals("Yoga", ((TextView) activity.findViewById(R.id.club_services_card)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.club_location_card).getVisibility());

        View add = activity.findViewById(R.id.add_club_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        // The click hides the button once the join is done and records user 7 among club 20's
        // members on the backend.
        add.performClick();
        waitFor(() -> add.getVisibility() == View.GONE);
        // The user id stored as an int in the preferences comes back from the backend as the long
        // 7.
        assertEquals(java.util.Collections.singletonList(7L), clubs.members(20));
        controller.pause().stop().destroy();
    }
}
