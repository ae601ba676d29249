/*
 * Walks a coach's path through the app against a local backend server with coach endpoints. setUp
 * stores a coach profile with the create_member and edit_member permissions and points the clients
 * at the server. Syncs are not run by the started service. runRequestedSync finds the recorded
 * start for a sync type and runs its intent on the test thread, so the client download and the
 * note upload each happen at a known point. The test goes from the home screen to the clients tab,
 * to the account card, to the notes, then uploads the note and checks the server and the database.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.function.BooleanSupplier;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.coach.client.edit.view.EditClientAddressActivity;
import app.coach.client.edit.view.EditClientBankActivity;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.fitness.pro.structure.presentation.screen.coach.client.note.editor.view.NoteEditorActivity;
import app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewActivity;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.CoachEndpoints;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view.ClientAccountActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view.ClientInfoCard;

/**
 * The coach home's clients tab lists the clients the coach's clients sync downloaded; a picked client
 * is the selected one, whose account screen opens the address, bank and notes; a note written there
 * is sent by the selected-client sync.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachClientsTest {

    private BackendServer server;
    private CoachEndpoints coaches;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        coaches = CoachEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // is_coach makes openHome start the coach home. The two permissions make the account card
        // show its address, bank and notes rows.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7)
                .putBoolean("profile.is_coach", true).putStringSet("member.permissions", Set.of("create_member", "edit_member")).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 polls at 20 ms, about 5 seconds, idling the main looper between checks.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Removes recorded service starts until one carries this type's action, then builds the
     * service and calls onHandleIntent directly, so the sync finishes before this returns. Once
     * the queue is empty the next intent is null, so the type must have been requested.
     */
    private static void runRequestedSync(SyncService.SyncType type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!type.name().equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // create() attaches the service to the application before its handler runs.
        Robolectric.buildService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aCoachPicksADownloadedClientWhoseEditedNoteIsSent() throws Exception {
        coaches.addClient(34, "Ann", "Berg");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(start)).provideActivityNavigator().openHome();
        ActivityController<CoachHomeActivity> home = Robolectric.buildActivity(CoachHomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // Runs the home's posted start-up work before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AHBottomNavigation) home.get().findViewById(R.id.bottom_navigation)).setCurrentItem(1, true);
        assertEquals("Clients", home.get().getSupportActionBar().getTitle().toString());
        // The clients sync is requested when the tab shows and is run here, so it fills the list
        // with the client added above.
        runRequestedSync(SyncService.SyncType.COACH_CLIENTS_SYNC);
        ListView clients = home.get().findViewById(R.id.client_list);
        await(() -> clients.getAdapter().getCount() == 1);
        assertEquals("Ann Berg", clients.getAdapter().getItem(0));

        // Picking the client stores member 34 as the selected one, which the account screen then
        // loads.
        clients.performItemClick(clients, 0, 0);
        assertEquals(34, new CoachClientRepository().getMemberId());
        Intent account = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<ClientAccountActivity> screen = Robolectric.buildActivity(ClientAccountActivity.class, account).setup();
        ClientInfoCard card = screen.get().findViewById(R.id.client_info_card);
        await(() -> "Ann Berg".equals(card.getTitle()));
        RecyclerView rows = card.findViewById(R.id.list);
        // Layout is forced so the card's three rows exist as children: address, bank, then notes.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        assertEquals(EditClientAddressActivity.class.getName(), nextStarted(screen.get()));
        rows.getChildAt(1).performClick();
        assertEquals(EditClientBankActivity.class.getName(), nextStarted(screen.get()));
        rows.getChildAt(2).performClick();
        // The notes intent is kept and used to build the overview, so the overview opens for the
        // selected client.
        Intent notes = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NoteOverviewActivity.class.getName(), notes.getComponent().getClassName());

        ActivityController<NoteOverviewActivity> overview = Robolectric.buildActivity(NoteOverviewActivity.class, notes).setup();
        overview.get().findViewById(R.id.add_note).performClick();
        ActivityController<NoteEditorActivity> editor = Robolectric.buildActivity(NoteEditorActivity.class,
                shadowOf(overview.get()).getNextStartedActivity()).setup();
        ((EditText) editor.get().findViewById(R.id.content)).setText("More protein");
        editor.get().findViewById(R.id.save).performClick();
        await(() -> editor.get().isFinishing());
        // Saving requests the selected-client sync, and running it uploads the note to the server.
        runRequestedSync(SyncService.SyncType.SELECTED_COACH_CLIENT_SYNC);
        // The server now holds the note text under member 34.
        assertEquals("More protein", coaches.notes(34).get(0).getString("content"));
        try (Cursor note = DataComponent.getCurrent().database().rawQuery("SELECT needs_sync, note_id FROM member_note", null)) {
            assertTrue(note.moveToFirst());
            // After the upload the row no longer needs sync, and it holds the id the server
            // assigned, here 1.
            assertEquals(0, note.getInt(0));
            assertEquals(1, note.getLong(1));
        }
        // Screens are torn down from the innermost outward.
        editor.destroy();
        overview.pause().stop().destroy();
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
