/*
 * Reacts to the sync listener's reconnect request by checking two devices held by the presenter, a
 * ZallaFenOne and a ZallaFenGo. For each device it derives a ready flag that is true only when the
 * device is both paired and enabled. If the device is ready and Bluetooth is also on, it copies
 * the device's address into that device's controller and calls connect. The two checks run in
 * sequence and are independent: a first device that is not ready does not stop the second. Every
 * device, controller and Bluetooth field is read from the presenter and throws an
 * uninitialized-property exception if unset.
 */
package app.home.overview.presenter;

import app.bluetooth.BluetoothController;

import app.devices.zallafen.controller.ZallaFenController;

import app.devices.zallafen.go.ZallaFenGoDevice;

import app.devices.zallafen.one.ZallaFenOneDevice;

import app.sync.SyncListener;

import kotlin.jvm.internal.Intrinsics;

public final class SyncEventSubscriber extends SyncListener {
    public final HomeOverviewPresenter presenter;

    public SyncEventSubscriber(HomeOverviewPresenter homeOverviewPresenter) {
        this.presenter = homeOverviewPresenter;
    }

    // Reconnects each ZallaFen device that is ready, as long as Bluetooth is on.
    @Override
    public void connectZallaFenDevices() {
        HomeOverviewPresenter homeOverviewPresenter = this.presenter;
        ZallaFenOneDevice zallaFenOne = homeOverviewPresenter.zallaFenOne;
        if (zallaFenOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zallaFenOne");
            throw null;
        }
        boolean zallaFenOneReady;
        // isEnabled is asked only for a paired device; an unpaired device goes straight to false.
        if (zallaFenOne.isPaired()) {
            ZallaFenOneDevice zallaFenOne2 = homeOverviewPresenter.zallaFenOne;
            if (zallaFenOne2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("zallaFenOne");
                throw null;
            }
            zallaFenOneReady = zallaFenOne2.isEnabled();
        } else {
            zallaFenOneReady = false;
        }
        // Bluetooth is checked only for a ready device, so for an unready one the
        // bluetoothController field is never read.
        if (zallaFenOneReady) {
            BluetoothController bluetoothController = homeOverviewPresenter.bluetoothController;
            if (bluetoothController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bluetoothController");
                throw null;
            }
            if (bluetoothController.isBluetoothEnabled()) {
                ZallaFenController zallaFenOneController = homeOverviewPresenter.zallaFenOneController;
                if (zallaFenOneController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zallaFenOneController");
                    throw null;
                }
                ZallaFenOneDevice zallaFenOne3 = homeOverviewPresenter.zallaFenOne;
                if (zallaFenOne3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zallaFenOne");
                    throw null;
                }
                // setAddress must come before connect so that the controller targets this device's
                // address.
                zallaFenOneController.setAddress(zallaFenOne3.getAddress());
                ZallaFenController zallaFenOneController2 = homeOverviewPresenter.zallaFenOneController;
                if (zallaFenOneController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zallaFenOneController");
                    throw null;
                }
                zallaFenOneController2.connect();
            }
        }
        ZallaFenGoDevice zallaFenGo = homeOverviewPresenter.zallaFenGo;
        if (zallaFenGo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zallaFenGo");
            throw null;
        }
        // Starts true and is cleared when the device is unpaired or disabled, so it ends as paired
        // and enabled, like the first flag. For example, paired but disabled gives false, and
        // nothing connects.
        boolean zallaFenGoReady = true;
        if (zallaFenGo.isPaired()) {
            ZallaFenGoDevice zallaFenGo2 = homeOverviewPresenter.zallaFenGo;
            if (zallaFenGo2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("zallaFenGo");
                throw null;
            }
            if (!zallaFenGo2.isEnabled()) {
                zallaFenGoReady = false;
            }
        } else {
            zallaFenGoReady = false;
        }
        if (zallaFenGoReady) {
            BluetoothController bluetoothController = homeOverviewPresenter.bluetoothController;
            if (bluetoothController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bluetoothController");
                throw null;
            }
            // Bluetooth state is read again here rather than reused from the first device's check.
            if (bluetoothController.isBluetoothEnabled()) {
                ZallaFenController zallaFenGoController = homeOverviewPresenter.zallaFenGoController;
                if (zallaFenGoController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zallaFenGoController");
                    throw null;
                }
                ZallaFenGoDevice zallaFenGo3 = homeOverviewPresenter.zallaFenGo;
                if (zallaFenGo3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zallaFenGo");
                    throw null;
                }
                // The Go device uses its own controller, so its address does not overwrite the one
                // set on the One controller.
                zallaFenGoController.setAddress(zallaFenGo3.getAddress());
                ZallaFenController zallaFenGoController2 = homeOverviewPresenter.zallaFenGoController;
                if (zallaFenGoController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zallaFenGoController");
                    throw null;
                }
                zallaFenGoController2.connect();
            }
        }
    }
}
