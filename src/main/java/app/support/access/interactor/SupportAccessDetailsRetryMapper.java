/*
 * Same conversion as SupportAccessDetailsMapper, but SupportAccessInteractor.grant applies it to
 * the response of a grant request. The emitted value is cast to ApiResponse, checked for null, and
 * passed with the stored interactor to parseAccessDetails, which reads the new access end time.
 */
package app.support.access.interactor;

import app.android.common.structure.data.api.response.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class SupportAccessDetailsRetryMapper<T, R> implements Func1<T, R> {
    public final SupportAccessInteractor interactor;

    public SupportAccessDetailsRetryMapper(SupportAccessInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public Object call(Object value) {
        ApiResponse response = (ApiResponse) value;
        SupportAccessInteractor interactor = this.interactor;
        Intrinsics.checkExpressionValueIsNotNull(response, "it");
        return SupportAccessInteractor.parseAccessDetails(interactor, response);
    }
}
