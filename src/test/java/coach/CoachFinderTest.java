/*
 * Tests the coach finder against coach endpoints on a local backend server that are seeded per
 * test. The first test opens the overview through the deep link handler and polls the adapter's
 * items until the coaches arrive. The second opens the overview directly and lays the list out
 * until a row exists. It then taps the first row, waits for the detail cards, checks the skills,
 * products and contact rows and the intents their taps start, and connects. rows reads a card's
 * texts in order.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.CoachEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter;

/**
 * The coach finder the /fitness/coachfinder deep link opens: the stand-in's coaches, those the user
 * is connected with marked.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachFinderTest {

    private BackendServer server;
    private CoachEndpoints coaches;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        coaches = CoachEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    @Test
    public void theFinderListsTheCoachesAndMarksTheConnectedOnes() throws Exception {
        coaches.addFinderCoach(31, "Ann Strong");
        // The id returned for Ben is what the connected-coach list must contain.
        long ben = coaches.addFinderCoach(32, "Ben Swift");
        coaches.connect(7, ben);
        // A connection for user 8, not the logged-in user 7, so only Ben is expected to be marked.
        coaches.connect(8, 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideDeepLinkHandler().handleDeepLink(Uri.parse("/fitness/coachfinder"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CoachOverviewActivity> controller = Robolectric.buildActivity(CoachOverviewActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.coach_list);
        List<CoachOverviewItem> items = ((CoachOverviewAdapter) list.getAdapter()).items;
        // Polls up to 300 times at 10 ms, reading the items field again each pass so that a list
        // the adapter replaces is seen.
        for (int i = 0; i < 300 && items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            items = ((CoachOverviewAdapter) list.getAdapter()).items;
        }

        List<String> shown = new ArrayList<>();
        for (CoachOverviewItem item : items) {
            // Each item becomes a label such as "Ben Swift (connected)" for a single list
            // comparison.
            shown.add(item.coachProfile.name + (item.isConnected ? " (connected)" : ""));
        }
        assertEquals(List.of("Ann Strong", "Ben Swift (connected)"), shown);
        controller.pause().stop().destroy();
    }

    private static List<String> rows(View card) {
        ViewGroup items = card.findViewById(R.id.card_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each child of card_items is cast to TextView, so a card whose rows are other views
            // fails here.
            texts.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aTappedCoachOpensTheDetailWhereTheUserConnects() throws Exception {
        long ann = coaches.addFinderCoach(31, "Ann Strong");
        // The finder profile is filled in place with skills, contact details and one product,
        // priced 40 with "€" as its price text.
        coaches.finderProfile(31).put("skills", new JSONArray().put("Yoga").put("Running")).put("phone", "0612345678")
                .put("email", "ann@example.org").put("products", new JSONArray().put(new JSONObject().put("name", "Personal training").put("price", 40).put("price_text", "€")));

        ActivityController<CoachOverviewActivity> overview = Robolectric.buildActivity(CoachOverviewActivity.class).setup();
        RecyclerView list = overview.get().findViewById(R.id.coach_list);
        // Each pass idles the main looper, then measures with unspecified sizes and lays out,
        // because rows become children only after layout.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
        }
        // The platform's status bar background, which the tap shares with the detail (Robolectric draws none).
        View statusBar = new View(overview.get());
        statusBar.setId(android.R.id.statusBarBackground);
        ((ViewGroup) overview.get().getWindow().getDecorView()).addView(statusBar);
        // Index 0 is the only coach added, Ann.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(overview.get()).getNextStartedActivity();

        ActivityController<CoachDetailActivity> detail = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup();
        View cards = detail.get().findViewById(R.id.cards_holder);
        Button connect = detail.get().findViewById(R.id.connect_button);
        // The cards become visible once the profile has loaded, so the text checks below wait for
        // them.
        for (int i = 0; i < 300 && cards.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann Strong", ((TextView) detail.get().findViewById(R.id.coach_name)).getText().toString());
        assertEquals(List.of("Yoga", "Running"), rows(detail.get().findViewById(R.id.coach_skills_card)));
        // Price 40 and price text "€" are shown as "(€40.00)" after the product name.
        assertEquals(List.of("Personal training (€40.00)"), rows(detail.get().findViewById(R.id.coach_products_card)));
        View contact = detail.get().findViewById(R.id.coach_contact_info_card);
        assertEquals(List.of("Call 0612345678", "E-mail ann@example.org"), rows(contact));
        ((ViewGroup) contact.findViewById(R.id.card_items)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, so the dial intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("tel:0612345678"), shadowOf(detail.get()).getNextStartedActivity().getData());
        ((ViewGroup) contact.findViewById(R.id.card_items)).getChildAt(1).performClick();
        // The e-mail row starts its intent directly, without a dialog.
        assertEquals(Uri.parse("mailto:ann@example.org"), shadowOf(detail.get()).getNextStartedActivity().getData());
        assertEquals(detail.get().getString(R.string.coach_connect), connect.getText().toString());

        connect.performClick();
        // Polls only the server's record, without idling the looper, until the connect request has
        // arrived.
        for (int i = 0; i < 300 && coaches.connectedCoaches(7).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The button text changes on the main looper, so this loop idles it until the text becomes
        // the disconnect label.
        for (int i = 0; i < 300 && !connect.getText().toString().equals(detail.get().getString(R.string.coach_disconnect)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // User 7 must be connected to Ann alone.
        assertEquals(List.of(ann), coaches.connectedCoaches(7));
        assertEquals(detail.get().getString(R.string.coach_disconnect), connect.getText().toString());
        assertTrue(detail.get().findViewById(R.id.coach_connected).getVisibility() == View.VISIBLE);
        detail.pause().stop().destroy();
        overview.pause().stop().destroy();
    }
}
