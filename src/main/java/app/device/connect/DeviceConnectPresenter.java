/*
 * Starts pairing a device once the location permission result is known: without a grant it asks
 * for the permission, and with one it opens a scanner dialog filtered by the device's scan name.
 * When the user picks a scan result, the listener stores its name and MAC address under preference
 * keys chosen by the device type's ordinal. It then merges the device's activity sources into the
 * saved connected sources, dismisses the dialog, and either shows an info dialog or routes to the
 * device screen. Cancelling or dismissing the dialog pushes a null event through
 * DeviceHub.deviceEvents. The fields are set from outside, and context, view, router and settings
 * are dereferenced, so they must be non-null before connectDevice runs.
 */
package app.device.connect;

import android.content.Context;

import velrato.android.virtuagym.pro.zonazero.R;

import app.device.hub.DeviceHub;
import app.device.item.DeviceDependencies;
import app.device.overview.view.DeviceOverviewPresenter;
import velrato.android.common.structure.domain.UserDetails;
import core.base.data.integration.device.ActivitySourceProvider;
import core.base.data.model.device.DeviceTypeMapper;
import j.a.b.d.b.o.d.PermissionChecker;
import core.base.ui.permission.PermissionResult;
import app.android.common.structure.presentation.base.BasePresenter;
import app.android.common.settings.AppSettings;
import hardware.ble.device.neohealth.DeviceEntity;
import hardware.ble.device.neohealth.onyx.device.NeoHealthOnyxDevice;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import shared.util.android.helper.AndroidHelpers;
import ui.dialog.scanner.BleDeviceScanner;
import app.bluetooth.scanner.BleDeviceScannerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class DeviceConnectPresenter extends BasePresenter {

    public DeviceDependencies dependencies;
    public Navigator router;
    public UserDetails settings;
    public PermissionChecker permissionChecker;
    public DeviceTypeMapper deviceTypeMapper;
    public Context context;

    /**
     * Holds the dialog most recently built by connectDevice. The selection listener dismisses
     * whatever this field holds when a device is picked, so a second call replaces the dialog the
     * first listener will dismiss.
     */
    public BleDeviceScannerDialog connectDialog;
    public DeviceOverviewPresenter.View view;

    public void connectDevice(final DeviceEntity device, PermissionResult permissionResult) {
        if (permissionResult.isGranted()) {
            // The listener captures the device passed in, not a device built from the scan. The
            // selected scan result only supplies the name and MAC address that get stored.
            BleDeviceScanner.OnDeviceSelectedListener listener = selected -> {
                // Remember the chosen device under the keys of its model
                switch (device.getType().ordinal()) {
                    case 0:
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_one.name", selected.name);
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_one.mac_address", selected.macAddress);
                        break;
                    case 1:
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_go.name", selected.name);
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_go.mac_address", selected.macAddress);
                        break;
                    case 2:
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_onyx.name", selected.name);
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_onyx.mac_address", selected.macAddress);
                        break;
                    // Ordinal 3 stores only the MAC address and no name. Ordinals above 3 store
                    // nothing, but still update the sources and navigate.
                    case 3:
                        AndroidHelpers.putString(AppSettings.preferences, "device.neo_health_pulse.mac_address", selected.macAddress);
                        break;
                }
                // The saved set is read, extended and written back. Because it is a LinkedHashSet,
                // duplicate sources collapse and the first insertion order is kept.
                LinkedHashSet sources = AppSettings.getConnectedSources();

                try {
                    // A device that does not implement ActivitySourceProvider throws
                    // ClassCastException here. The catch adds nothing, so the saved sources are
                    // written back unchanged.
                    List listOfResources = Arrays.asList(((ActivitySourceProvider) device).getActivitySources());
                    sources.addAll(listOfResources);

                } catch (ClassCastException e) {
                    sources.addAll(new ArrayList<>());
                }

                AppSettings.setConnectedSources(sources);

                // Dismissing also fires the dismiss listener set below, which emits on
                // deviceEvents.
                connectDialog.dismiss();

                // A coach connecting a device of this class gets an info dialog and is not routed
                // to the device screen.
                if (settings.isCoach() && device instanceof NeoHealthOnyxDevice) {
                    view.showInfoDialog(R.string.info, R.string.neo_health_onyx_coach_info);
                } else {
                    router.openDevice(device);
                }
            };

            connectDialog = new BleDeviceScannerDialog(context, device.getScanName(), listener);
            connectDialog.onCancelClickListener = dialog -> {
                // The returned instance is discarded; the call only creates the singleton if it is
                // absent. deviceEvents is static and exists either way.
                DeviceHub.getInstance();
                DeviceHub.deviceEvents.onNext(null);
                dialog.cancel();
            };
            connectDialog.setOnDismissListener(dialog -> {
                DeviceHub.getInstance();
                DeviceHub.deviceEvents.onNext(null);
                dialog.dismiss();
            });
            view.showDialog(connectDialog);
        } else {
            // Without a grant no dialog is built, and connectDialog keeps its previous value.
            view.showPermissionDialog(R.string.enable_location, R.string.request_location_permission);
        }
    }
}
