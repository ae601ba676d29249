/*
 * Adapts a DeviceEntity to the DeviceItemState interface of the device overview list. Most getters
 * delegate to the device; the connected and locked flags given at construction decide the action
 * label and the lock state.
 */
package app.device.item;

import androidx.annotation.Nullable;

import velrato.android.virtuagym.pro.zonazero.R;

import app.device.overview.model.DeviceItemState;
import app.unit.Timestamp;
import core.base.data.integration.device.SyncableDevice;
import app.android.common.settings.AppSettings;
import hardware.ble.device.neohealth.DeviceEntity;

public class DeviceListItem implements DeviceItemState {

    public DeviceEntity device;
    public boolean connected;
    public boolean locked;

    public DeviceListItem(DeviceEntity device, boolean connected, boolean locked) {
        this.device = device;
        this.connected = connected;
        this.locked = locked;
    }

    @Nullable
    @Override
    public Timestamp getSyncTime() {
        // Only devices implementing SyncableDevice have a sync time; any other device returns
        // null, as the @Nullable annotation allows.
        if (device instanceof SyncableDevice) {
            return ((SyncableDevice) device).getLastSyncTime();
        }
        return null;
    }

    @Override
    public boolean hasInfo() {
        return device.getInfo() != null;
    }

    @Override
    public int getStatusRes() {
        return device.getStatusRes();
    }

    @Override
    public boolean isActive() {
        // Returns the same value as isEnabled, which comes from the device.
        return isEnabled();
    }

    @Override
    public boolean isLocked() {
        // Returns the negation of the constructor flag, so an item built with locked=true reports
        // false.
        return !locked;
    }

    @Override
    public int getDeviceType() {
        return device.getDeviceType();
    }

    @Override
    public int getActionRes() {
        // Pro users see the info label only for devices that are not connected. Every non-pro
        // user, and every connected device, gets the buy label.
        if (AppSettings.isPro() && !connected) {
            return R.string.info;
        } else {
            return R.string.buy;
        }
    }

    @Override
    public int getInfoRes() {
        return device.getInfoRes();
    }

    @Override
    public boolean isEnabled() {
        return device.isEnabled();
    }

    @Override
    public int getSettingsTitleRes() {
        return R.string.settings_title;
    }
}
