/*
 * RxJava Func1 that SupportAccessInteractor.getAccessDetails uses to turn the raw ApiResponse of
 * an access details request into SupportAccessDetails. It casts the emitted value, rejects null
 * through Intrinsics, and hands the parsing to parseAccessDetails together with the interactor it
 * was built with.
 */
package app.support.access.interactor;

import app.android.common.structure.data.api.response.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class SupportAccessDetailsMapper<T, R> implements Func1<T, R> {
    public final SupportAccessInteractor interactor;

    public SupportAccessDetailsMapper(SupportAccessInteractor interactor) {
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
