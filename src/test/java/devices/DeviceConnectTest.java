/*
 * Walks through connecting a heart rate sensor from the connection overview, using Robolectric
 * shadows in place of real Bluetooth. The test grants the location and Bluetooth permissions,
 * enables the adapter and queues two LE scan results. It opens the overview through the navigator
 * from a plain activity and taps the fourth device row. From the scan dialog it picks the one
 * result that fits, then checks the stored address, the closed dialog, the row's new status and
 * the settings screen that opens next. The controller is kept in a field so tearDown can pause,
 * stop and destroy the activity.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import app.activity.cardio.data.ComponentProvider;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.pulse.setting.view.ZallaFenPulseSettingsActivity;

/**
 * Connecting a device from the connection overview: the permission is granted, the scan lists the
 * nearby devices of the tapped model, and the picked one is stored with its name and address.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {

    /**
     * Stays null if the test fails before building the activity, so tearDown checks for null
     * first.
     */
    private ActivityController<ConnectionOverviewActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a shadow device with the given name and address, and wraps it in a scan result with
     * RSSI -60, no scan record and timestamp 0.
     */
    private static ScanResult nearby(String name, String address) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return new ScanResult(device, null, -60, 0L);
    }

    /**
     * The cast throws if the view with that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedSensorIsStoredWithItsAddress() {
        // All three permissions are granted up front, so the connect flow finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Both results are queued before the overview opens, and only the second name is expected
        // to fit the tapped model.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(nearby("NeoHealth Onyx", "C0:FF:EE:00:00:01"));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(nearby("NeoHealth Pulse", "C0:FF:EE:00:00:02"));

        // As home's "devices" quick action opens it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(home)).navigator().openConnectionOverview();
        // The intent the navigator started is reused to build the overview, so the overview
        // receives exactly what the navigator sent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(ConnectionOverviewActivity.class, intent).setup();
        ConnectionOverviewActivity overview = controller.get();
        LinearLayout rows = overview.findViewById(R.id.device_list);
        // Four device rows are expected, and the heart rate sensor is the last one, at index 3.
        assertEquals(4, rows.getChildCount());
        View pulse = rows.getChildAt(3);
        assertEquals("Heart rate sensor", text(pulse, R.id.device_name));
        assertEquals("Not connected", text(pulse, R.id.device_status));

        pulse.performClick();
        // Idling the main looper lets the click's work finish, so the scan dialog exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog scanner = ShadowDialog.getLatestDialog();
        ListView found = scanner.findViewById(R.id.device_scanner_list);
        // Only the sensor's name fits the model.
        assertEquals(1, found.getAdapter().getCount());
        // A null convertView makes the adapter inflate a new row for position 0.
        View sensor = found.getAdapter().getView(0, null, found);
        assertEquals("C0:FF:EE:00:00:02", text(sensor, R.id.device_address));
        sensor.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences preferences = AppBase.prefs.sharedPreferences;
        // The picked address is stored under the pulse device's own preference key.
        assertEquals("C0:FF:EE:00:00:02", preferences.getString("device.neo_health_pulse.mac_address", null));
        assertFalse(scanner.isShowing());
        // The row is looked up again from the list so its current status text is read.
        assertEquals("Connected", text(rows.getChildAt(3), R.id.device_status));
        // Once the sensor is connected, the overview goes on to the pulse settings screen.
        assertEquals(ZallaFenPulseSettingsActivity.class.getName(),
                shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }
}
