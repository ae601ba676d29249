package app.device.overview.model;

import app.unit.Timestamp;

/**
 * What a row of the device overview shows of its device.
 */
public interface DeviceItemState {

    Timestamp getSyncTime();

    boolean hasInfo();

    int getStatusRes();

    boolean isActive();

    boolean isLocked();

    int getDeviceType();

    int getActionRes();

    int getInfoRes();

    boolean isEnabled();

    int getSettingsTitleRes();
}
