package velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration;

import rx.Single;

/**
 * Stand-in for the push-message device registration (the push service can't be had here): this
 * device gets no push token, so there is none to register and refreshing it finishes at once.
 */
public class DeviceRegistrationDataMapper {

    /** Emits whether a token was registered. */
    public Single<Boolean> refreshToken() {
        return Single.just(false);
    }
}
