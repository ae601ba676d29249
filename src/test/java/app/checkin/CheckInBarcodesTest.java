/*
 * Exercises the check-in barcode screens under Robolectric. The first test stores two rows in the
 * app database, opens home through the club barcode link, and follows the started activities to
 * the barcode list. It then deletes one entry through a confirmation dialog. The second test opens
 * the list with no rows stored, expects the create screen to start, and checks that this screen
 * rejects one input and saves another. Lists and saves finish asynchronously, so results are
 * polled with waitFor.
 */
package app.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import app.android.common.structure.injection.component.DataComponent;
import app.ui.picker.ConfirmDialog;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import static testsupport.Waits.waitFor;

/**
 * The club's barcode link opens the check-in barcodes, listed from the database; a confirmed delete
 * removes the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInBarcodesTest {

    /**
     * Inserts one checkin_barcode row holding the barcode text and its sort_order; the first test
     * stores CARD-111 with order 1 and CARD-222 with order 2.
     */
    private static void store(SQLiteDatabase database, String barcode, int order) {
        ContentValues values = new ContentValues();
        values.put("barcode", barcode);
        values.put("sort_order", order);
        database.insert("checkin_barcode", null, values);
    }

    @Test
    public void storedBarcodesListAndADeletedOneGoes() throws Exception {
        // The basic-auth auth type is what makes the app treat the user as signed in, so home can
        // handle the link instead of sending the user to login.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        SQLiteDatabase database = DataComponent.getCurrent().database();
        store(database, "CARD-111", 1);
        store(database, "CARD-222", 2);

        // The home intent gets ACTION_VIEW and the link as its data, so home handles it as a deep
        // link.
        Intent link = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        link.setAction(Intent.ACTION_VIEW);
        link.setData(Uri.parse("fitnessapp://app.fitnessapp.example/fitness/club/barcode"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        // Runs the work home posted while handling the link, which is where the barcode screen
        // gets started.
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop().destroy(); // so it acts on no sync ends that later tests publish
        // Home may start other activities before the barcode screen. The loop takes started
        // intents off the queue until one names CheckInBarcodesActivity, or the queue runs out and
        // next is null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !CheckInBarcodesActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        CheckInBarcodesActivity activity = Robolectric.buildActivity(CheckInBarcodesActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.checkin_barcode_list);
        // The adapter is filled asynchronously. Once both rows are listed, the row with sort_order
        // 2 (CARD-222) is expected at position 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("CARD-222", list.getAdapter().getItem(0));

        // Tapping position 0 (CARD-222) shows a ConfirmDialog. Its positive button confirms the
        // delete, which leaves only CARD-111.
        list.performItemClick(null, 0, 0);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.positiveButton.performClick();

        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("CARD-111", list.getAdapter().getItem(0));
        // The dialog is expected to close once the delete has gone through.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void anEmptyListOpensTheCreateScreenWhichStoresAValidCodeAndRejectsAnother() throws Exception {
        // No rows are stored first, so the list screen, finding none, is expected to start the
        // create screen by itself.
        Robolectric.buildActivity(CheckInBarcodesActivity.class).setup();
        // The start happens asynchronously, so the test peeks until an intent is queued and only
        // then takes it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckInCheckInBarcodeCreateActivity.class.getName(), next.getComponent().getClassName());
        CheckInCheckInBarcodeCreateActivity create = Robolectric.buildActivity(CheckInCheckInBarcodeCreateActivity.class, next).setup().get();

        ((EditText) create.findViewById(R.id.checkin_barcode_name)).setText("card 9?");
        create.findViewById(R.id.checkin_barcode_save_button).performClick();
        // This input is rejected: the error view shows and the screen stays open.
        assertEquals(android.view.View.VISIBLE, create.findViewById(R.id.checkin_barcode_error).getVisibility());

        ((EditText) create.findViewById(R.id.checkin_barcode_name)).setText("CARD-9");
        // "CARD-9" is accepted, so saving finishes the create screen and the table holds exactly
        // one row with that barcode.
        create.findViewById(R.id.checkin_barcode_save_button).performClick();
        waitFor(create::isFinishing);
        SQLiteDatabase database = DataComponent.getCurrent().database();
        try (android.database.Cursor cursor = database.rawQuery("SELECT barcode FROM checkin_barcode", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("CARD-9", cursor.getString(0));
            assertEquals(1, cursor.getCount());
        }
    }
}
