/*
 * Runs the tracker detail screen end to end against a local BackendServer. setUp registers the
 * body metric endpoints, points the API base URL at the server, installs basic-auth network
 * clients, defines the weight metric, adds two server values one and three days old and syncs them
 * into the local database. It then opens the screen through the activity navigator, waits until
 * the RecyclerView shows two rows and checks their text, the toolbar title and the add button.
 * Each test then acts on the list and, after another sync, reads the server's copy through
 * bodyMetrics by the ids kept in newer and older; tearDown stops the server and clears the
 * property.
 */
package app.progress.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.res.IdResources;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import common.AppBase;
import velrato.android.common.ui.dialog.ValuePickerDialog;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;

/**
 * The navigator opens the tracker detail of a body metric, which lists its values downloaded from
 * the stand-in; values selected in the modify mode and deleted, or edited, change on the server too
 * after the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTrackerDetailScreenTest {

    /**
     * One day in seconds, because the server values are stamped in epoch seconds (now is divided
     * by 1000 below).
     */
    private static final long DAY = 24L * 60 * 60;

    private BackendServer server;
    private BodyMetricEndpoints bodyMetrics;
    /**
     * Server ids of the two values, used after a sync to read each record back from the server.
     */
    private long newer;
    private long older;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.US);
        server = new BackendServer();
        bodyMetrics = BodyMetricEndpoints.register(server);
        server.start();
        // Points the app's API base URL at the local server for everything built after this line.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // commit writes synchronously, so the auth type is already stored when the session below
        // is created from the same preferences.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        ContentValues definition = new ContentValues();
        definition.put("type", "weight");
        definition.put("name", "Weight");
        definition.put("unit", "kg");
        definition.put("pro", 0);
        DataComponent.getCurrent().database().insert("bodymetric_definition", null, definition);
        long now = System.currentTimeMillis() / 1000;
        newer = bodyMetrics.addValue(null, "weight", 80.5, now - DAY);
        older = bodyMetrics.addValue(null, "weight", 81.0, now - 3 * DAY);
        // The sync copies both server values into the local bodymetrics table, which is what the
        // screen lists.
        sync();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openProgressTrackerDetail("weight");
        // The navigator only starts an intent from the host; the test builds the detail screen
        // from that intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        FitnessProgressTrackerDetailActivity screen = Robolectric.buildActivity(FitnessProgressTrackerDetailActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.list);
        // Waits for two rows in both the adapter and the laid-out children: the newer value first,
        // then the older.
        await(() -> rowsShown(2));
        assertEquals("80.5 kg", valueShown(0));
        assertEquals("81.0 kg", valueShown(1));
        assertTrue(((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString().contains("Weight"));
        // Without a paired scale only the add button is offered, not the menu with the scale.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab_add).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fab_menu).getVisibility());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    @Test
    public void valueSelectedInModifyModeIsDeletedHereAndOnTheServer() throws Exception {
        // The long click enters modify mode, and the following click selects row 0, the newer
        // value of 80.5.
        list.getChildAt(0).performLongClick();
        list.getChildAt(0).performClick();
        // The delete action is looked up from the root view because it is not a child of the list.
        list.getRootView().findViewById(R.id.menu_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation counts the selected items, here exactly one.
        assertEquals("Delete 1 item?", ((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        confirm.findViewById(IdResources.button_ok).performClick();
        await(() -> rowsShown(1));
        assertEquals("81.0 kg", valueShown(0));

        // The local deletion reaches the server only with this sync: the newer record is marked
        // deleted there and the older one is left as it was.
        sync();
        assertTrue(bodyMetrics.value(newer).getBoolean("deleted"));
        assertFalse(bodyMetrics.value(older).getBoolean("deleted"));
    }

    @Test
    public void editedValueReachesTheServerAndStaysAfterTheNextSync() throws Exception {
        // Outside modify mode a click on a row opens the value picker dialog for that value.
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ValuePickerDialog) dialog).valueInput.setText("80.1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until there are still two rows and the first one already shows the edited value.
        await(() -> rowsShown(2) && "80.1 kg".equals(valueShown(0)));

        sync();
        // The newest live local row is read for its server id, and the server's record under that
        // id must hold 80.1.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT metricid, value FROM bodymetrics WHERE deleted = 0 ORDER BY timestamp DESC", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(80.1f, cursor.getFloat(1), 0.001f);
            assertEquals(80.1, bodyMetrics.value(cursor.getLong(0)).getDouble("value"), 0.001);
        }
        // The original server record ends up deleted, so the edited value is carried by the record
        // whose id the local row now holds.
        assertTrue(bodyMetrics.value(newer).getBoolean("deleted"));
    }

    @Test
    public void anEmptyValueOrAnUnknownMetricChangesNothing() throws Exception {
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ValuePickerDialog) dialog).valueInput.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click and the dialog's dismissal run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty value still closes the dialog, and the checks below show that nothing was
        // saved.
        assertFalse(dialog.isShowing());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT value FROM bodymetrics WHERE deleted = 0 ORDER BY timestamp DESC", null)) {
            // Both live rows remain and the newest is still 80.5, so the empty input neither
            // removed nor changed anything.
            assertEquals(2, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(80.5f, cursor.getFloat(0), 0.001f);
        }

        // the link /fitness/progresstracker/shoe_size: no such metric, so its add button opens nothing
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openProgressTrackerDetail("shoe_size");
        // A detail screen for a type that has no definition in bodymetric_definition.
        FitnessProgressTrackerDetailActivity unknown = Robolectric.buildActivity(FitnessProgressTrackerDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        unknown.findViewById(R.id.fab_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the earlier value picker, which proves the add button of the
        // unknown metric opened no dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * toBlocking().value() waits until the sync finishes, so the assertions that follow see its
     * result.
     */
    private static void sync() {
        new SyncUseCase(RuntimeEnvironment.getApplication()).syvevioSync().toBlocking().value();
    }

    private String valueShown(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.progress_detail_value)).getText().toString();
    }

    /**
     * A manual measure and layout pass makes the RecyclerView create child views for the adapter's
     * items, so getChildAt and getChildCount match the current data; the 1000 by 2000 box has to
     * fit every row.
     */
    private boolean rowsShown(int rows) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
    }

    /**
     * Same polling as in the tracker detail test: up to 300 rounds of 10 ms, idling the main
     * looper each time, then a hard assert.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
