package app.access.requester;

import app.android.common.structure.data.api.response.ApiResponse;
import j.a.b.d.b.l.y.UserModel;
import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel;

/**
 * The answer to a login or sign-up: the signed-in user on success, else the API's refusal
 * (status code and message) and, for a device-limited account, the devices that may be swapped.
 */
public class AccessResponse {

    public final UserModel user;
    public final ApiResponse apiResponse;
    public final LimitedDeviceResultJsonModel devicesToSwap;
    public final String statusMessage;

    public AccessResponse(UserModel user, ApiResponse apiResponse, LimitedDeviceResultJsonModel devicesToSwap) {
        this.user = user;
        this.apiResponse = apiResponse;
        this.devicesToSwap = devicesToSwap;
        this.statusMessage = apiResponse.statusMessage;
    }

    public boolean isSuccessful() {
        return apiResponse.isSuccessful();
    }

    public boolean isEmailInUse() {
        return "email_in_use".equals(statusMessage);
    }

    public boolean hasTooManyFailedLoginAttempts() {
        return "too_many_failed_login_attempts".equals(statusMessage);
    }

    public boolean hasLimitedDeviceResolution() {
        return devicesToSwap != null && devicesToSwap.result != null && !devicesToSwap.result.devices.isEmpty();
    }

    public boolean isUnauthorized() {
        return apiResponse.statusCode == 401;
    }
}
