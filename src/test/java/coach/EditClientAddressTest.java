/*
 * Checks the coach client address and bank editors against the local database and a local server
 * that records coach clients. Setup points the API at that server and installs network clients
 * built from a StoredSession over basic-auth preferences with user id 7, so no sign-in runs. Each
 * test inserts and selects a client, opens an editor whose form fills in asynchronously, edits
 * fields by child index and saves through the menu, and the saved columns are read back with raw
 * SQL. One test also runs the selected-client sync; two others check that typed text survives a
 * pause and resume while the form reloads.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.coach.client.edit.view.EditClientAddressActivity;
import app.coach.client.edit.view.EditClientBankActivity;
import app.coach.data.CoachClientDataMapper;
import app.domain.model.coach.client.CoachClient;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.CoachEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm;

/**
 * A coach edits the selected client's address or bank details: they are stored with the sync
 * flag, and the selected-client sync brings them to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditClientAddressTest {

    private BackendServer server;
    /**
     * Records what the sync sends, read back by member id.
     */
    private CoachEndpoints coach;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        coach = CoachEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Writes the auth type and user id that the StoredSession built on the next line reads
        // from these preferences.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same StoredSession fills four of the NetworkClients slots, and the remaining one
        // gets an empty runnable.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 seconds), idling the main looper on each round;
     * it returns quietly on timeout, so the assertions after it report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads one column of the client's row by local id as text, so integer columns come back as
     * strings such as needs_sync "1"; name is a column name placed straight into the SQL.
     */
    private static String column(long localId, String name) {
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT " + name + " FROM coach_client WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void editedAddressIsStoredFlaggedAndSynced() throws Exception {
        CoachClient client = new CoachClient();
        // Member id 34 is the key under which the server stores the synced client.
        client.memberId = 34;
        client.firstName = "Ann";
        client.lastName = "Berg";
        client.streetName = "Old Street 1";
        client.city = "Utrecht";
        // The account number is not on the address form, so it has to come through the save
        // unchanged.
        client.accountNumber = "NL01BANK0123";
        new CoachClientDataMapper().insert(client);
        CoachClientRepository.select(client);

        EditClientAddressActivity activity = Robolectric.buildActivity(EditClientAddressActivity.class).setup().get();
        CoachClientAddressForm form = activity.findViewById(R.id.address_form);
        // The form loads the selected client asynchronously; waiting on the street name makes sure
        // it is filled before it is edited.
        waitFor(() -> form.getStreetName().equals("Old Street 1"));
        assertEquals("Utrecht", form.getCity());

        ((EditText) form.getChildAt(0)).setText("Canal Road 9");
        ((EditText) form.getChildAt(2)).setText("3511 AB");
        ((EditText) form.getChildAt(4)).setText("nl");
        // Saving through the menu stores the client and finishes the screen; the children edited
        // above are street (0), zip code (2) and country (4), as the stored and sent values show.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("Canal Road 9", column(client.localId, "street_name"));
        // The typed nl is stored upper-cased as NL.
        assertEquals("NL", column(client.localId, "country_code"));
        assertEquals("NL01BANK0123", column(client.localId, "account_number"));
        // needs_sync 1 marks the row for the next sync.
        assertEquals("1", column(client.localId, "needs_sync"));

        // Blocks on the selected-client sync, which is expected to return 1 with this one flagged
        // client.
        assertEquals(1, new SyncUseCase(activity).selectedCoachClientSync().toBlocking().value().intValue());
        JSONObject sent = coach.client(34);
        assertEquals("Canal Road 9", sent.getString("street_name"));
        assertEquals("3511 AB", sent.getString("zipcode"));
        // A completed sync clears the flag.
        assertEquals("0", column(client.localId, "needs_sync"));
    }

    @Test
    public void editedBankDetailsAreStoredFlagged() throws Exception {
        CoachClient client = new CoachClient();
        client.memberId = 35;
        client.accountHolder = "C. Dam";
        // The street name is not on the bank form, so it has to survive the bank save.
        client.streetName = "Main Street 2";
        new CoachClientDataMapper().insert(client);
        CoachClientRepository.select(client);

        EditClientBankActivity activity = Robolectric.buildActivity(EditClientBankActivity.class).setup().get();
        CoachClientBankForm form = activity.findViewById(R.id.bank_form);
        waitFor(() -> form.getAccountHolder().equals("C. Dam"));

        ((EditText) form.getChildAt(0)).setText("NL02BANK0456");
        ((EditText) form.getChildAt(1)).setText("BANKNL2A");
        // The children edited above are account number (0) and BIC (1), as the stored columns
        // show.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("NL02BANK0456", column(client.localId, "account_number"));
        assertEquals("BANKNL2A", column(client.localId, "bic_code"));
        assertEquals("Main Street 2", column(client.localId, "street_name"));
        assertEquals("1", column(client.localId, "needs_sync"));
    }

    @Test
    public void addressTypedBeforeAPauseStaysAfterTheResume() throws Exception {
        CoachClient client = new CoachClient();
        client.streetName = "Old Street 1";
        new CoachClientDataMapper().insert(client);
        CoachClientRepository.select(client);

        ActivityController<EditClientAddressActivity> screen = Robolectric.buildActivity(EditClientAddressActivity.class).setup();
        CoachClientAddressForm form = screen.get().findViewById(R.id.address_form);
        waitFor(() -> form.getStreetName().equals("Old Street 1"));
        ((EditText) form.getChildAt(0)).setText("Canal Road 9");
        // Pause and resume may reload the client into the form, which the wait below checks for.
        screen.pause().resume();
        // This wait ends early only if the resume put the stored street back; otherwise it runs
        // its full 200 rounds, giving any reload time to land before the check.
        waitFor(() -> form.getStreetName().equals("Old Street 1"));
        assertEquals("Canal Road 9", form.getStreetName());
    }

    @Test
    public void bankDetailsTypedBeforeAPauseStayAfterTheResume() throws Exception {
        CoachClient client = new CoachClient();
        client.accountHolder = "C. Dam";
        new CoachClientDataMapper().insert(client);
        CoachClientRepository.select(client);

        ActivityController<EditClientBankActivity> screen = Robolectric.buildActivity(EditClientBankActivity.class).setup();
        CoachClientBankForm form = screen.get().findViewById(R.id.bank_form);
        waitFor(() -> form.getAccountHolder().equals("C. Dam"));
        ((EditText) form.getChildAt(2)).setText("D. Berg");
        screen.pause().resume();
        // As in the address test, this wait ends early only if the stored holder came back;
        // otherwise it gives any reload its full time before the check.
        waitFor(() -> form.getAccountHolder().equals("C. Dam"));
        assertEquals("D. Berg", form.getAccountHolder());
    }
}
