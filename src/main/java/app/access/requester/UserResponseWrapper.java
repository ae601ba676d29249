/*
 * Final step of the successful-login chain in ConstructAuthenticationResponse. It pairs the first
 * user mapped from a response with that same raw response.
 */
package app.access.requester;

import app.android.common.structure.data.api.response.ApiResponse;
import j.a.b.d.b.l.y.UserModel;

import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel;

import rx.functions.Func1;

public final class UserResponseWrapper<T, R> implements Func1<UserModel, AccessResponse> {
    public final ApiResponse apiResponse;

    /**
     * Captures the response before parsing, because by this point the stream carries only the
     * UserModel.
     */
    public UserResponseWrapper(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    @Override
    public final AccessResponse call(UserModel userModel) {
        // The limited-device result is always null here; only the unsuccessful branch parses one.
        return new AccessResponse(userModel, this.apiResponse, (LimitedDeviceResultJsonModel) null);
    }
}
