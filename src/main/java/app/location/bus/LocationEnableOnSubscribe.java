/*
 * Turns a location check into an Rx Single, asking the controller once for each subscription.
 */
package app.location.bus;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Succeeds when location is on; otherwise opens the location settings and fails.
 */
public final class LocationEnableOnSubscribe implements Single.OnSubscribe<Boolean> {
    public final LocationSettingsController controller;

    public LocationEnableOnSubscribe(LocationSettingsController controller) {
        this.controller = controller;
    }

    @Override
    public void call(SingleSubscriber<? super Boolean> subscriber) {
        if (controller.isLocationEnabled()) {
            subscriber.onSuccess(true);
        } else {
            // The settings open before the error is emitted, so the subscriber fails at once
            // without waiting for the user. A retry must subscribe again.
            controller.openLocationSettings();
            subscriber.onError(new IllegalStateException("Location is off"));
        }
    }
}
