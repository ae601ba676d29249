package app.access.requester;

import app.android.common.structure.data.api.response.ApiResponse;
import j.a.b.d.b.l.y.UserModel;
import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel;

/**
 * The answer to a login or sign-up: the signed-in user on success, else the API's refusal
 * (status code, and its error code mapped by ApiError to the message shown) and, for a
 * device-limited account, the devices that may be swapped with the server's message.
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
        // the device limit's text is the server's own, shown in the device picker
        this.statusMessage = apiResponse.isSuccessful() || hasLimitedDeviceResolution() ? apiResponse.statusMessage
                : common.AppBase.instance.getString(app.api.error.ApiError.Companion.getMessageIdForResponse(apiResponse));
    }

    public boolean isSuccessful() {
        return apiResponse.isSuccessful();
    }

    public boolean isEmailInUse() {
        return "email_in_use".equals(apiResponse.statusMessage);
    }

    public boolean hasTooManyFailedLoginAttempts() {
        return "too_many_failed_login_attempts".equals(apiResponse.statusMessage);
    }

    public boolean hasLimitedDeviceResolution() {
        return devicesToSwap != null && devicesToSwap.result != null && !devicesToSwap.result.devices.isEmpty();
    }

    public boolean isUnauthorized() {
        return apiResponse.statusCode == 401;
    }
}
