/*
 * Presents the device overview screen. attach stores the view, gives it to the connect presenter
 * too, and subscribes to the hub's device events so the list is rebuilt on each event; detach ends
 * that subscription. Each rebuild makes one row for each of four fixed devices taken from the
 * connect presenter's dependencies, using the device's paired state and the pro setting. A tapped
 * device is connected only from the permission callback, after the view has asked for the
 * permissions that the platform version needs.
 */
package app.device.overview.view;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.android.common.settings.AppSettings;
import app.device.connect.DeviceConnectPresenter;
import app.device.hub.DeviceHub;
import app.device.item.DeviceDependencies;
import app.device.item.DeviceListItem;
import core.base.ui.permission.PermissionResult;
import hardware.ble.device.neohealth.DeviceEntity;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The device overview: lists the devices the user can connect, each with its state, and connects
 * a tapped one once the location permission that a Bluetooth scan needs is granted.
 */
public class DeviceOverviewPresenter {

    public interface View {
        void showDevices(List<DeviceListItem> items);

        void requestPermissions(String[] permissions, Action1<PermissionResult> callback);

        void showDialog(Dialog dialog);

        void showInfoDialog(int titleRes, int messageRes);

        void showPermissionDialog(int titleRes, int messageRes);
    }

    public DeviceConnectPresenter deviceConnectPresenter;
    public View view;
    private Subscription deviceEvents;

    public void attach(View view) {
        this.view = view;
        // deviceConnectPresenter must be set before attach, or this line throws. Both presenters
        // then work with the same view.
        deviceConnectPresenter.view = view;
        // A device connected, or the scan closed: the rows show the devices' state again.
        deviceEvents = DeviceHub.deviceEvents.subscribe(event -> showDevices());
        // The list is shown once right away instead of waiting for the first event.
        showDevices();
    }

    public void detach() {
        // Must follow attach, because deviceEvents stays null until attach has run.
        deviceEvents.unsubscribe();
    }

    public void showDevices() {
        DeviceDependencies dependencies = deviceConnectPresenter.dependencies;
        // The order of this array is the order of the rows handed to the view.
        DeviceEntity[] devices = {dependencies.zallaFenOneDevice, dependencies.zallaFenGoDevice,
                dependencies.zallaFenOnyxDevice, dependencies.zallaFenPulseDevice};
        List<DeviceListItem> items = new ArrayList<>();
        for (DeviceEntity device : devices) {
            // Pro status is read again on every rebuild, so a change shows at the next device
            // event.
            items.add(new DeviceListItem(device, device.isPaired(), AppSettings.isPro()));
        }
        view.showDevices(items);
    }

    public void onDeviceClicked(final DeviceEntity device) {
        // From Android 12 (S) the Bluetooth scan and connect permissions are requested as well.
        // Older versions ask only for fine location.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The result is passed on whatever it is, so the connect presenter decides what happens
        // after a denial.
        view.requestPermissions(permissions, result -> deviceConnectPresenter.connectDevice(device, result));
    }
}
