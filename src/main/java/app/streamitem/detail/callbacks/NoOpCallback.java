package app.streamitem.detail.callbacks;

import app.android.common.structure.data.api.response.ApiResponse;

import rx.functions.Action1;

/**
 * Shared stateless instance. call only casts to ApiResponse, so any other argument type throws.
 */
public final class NoOpCallback<T> implements Action1 {
    public static final NoOpCallback INSTANCE = new NoOpCallback<>();

    @Override
    public void call(Object obj) {
        // The response of a successful like is not needed.
        ApiResponse it = (ApiResponse) obj;
    }
}
