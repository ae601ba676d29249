package app.data.location;

import app.common.data.RxBus;
import app.location.bus.LocationDialogBus;

/**
 * Bus of the user's answer to the location-settings prompt (geofencing) shown from the home screen:
 * the answer goes on the location dialog's shared stream, to which nothing in the first commit listens.
 */
public class LocationSettingsBus extends RxBus {

    public void publishAnswer(boolean accepted) {
        LocationDialogBus.Companion.getDialogClicks().onNext(accepted);
    }
}
