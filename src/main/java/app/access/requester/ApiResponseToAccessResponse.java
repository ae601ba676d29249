/*
 * Maps any ApiResponse to an AccessResponse with no user and no limited-device result. It is the
 * last step of both PUT paths, after OnErrorResponse has already turned HTTP errors into ordinary
 * responses.
 */
package app.access.requester;

import app.android.common.structure.data.api.response.ApiResponse;
import j.a.b.d.b.l.y.UserModel;

import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel;

import rx.functions.Func1;

public final class ApiResponseToAccessResponse<T, R> implements Func1<ApiResponse, AccessResponse> {
    public static final ApiResponseToAccessResponse INSTANCE = new ApiResponseToAccessResponse();

    @Override
    public final AccessResponse call(ApiResponse apiResponse) {
        return new AccessResponse((UserModel) null, apiResponse, (LimitedDeviceResultJsonModel) null);
    }
}
