package app.streamitem.detail.callbacks;

import app.android.common.structure.data.api.response.ApiResponse;

import rx.functions.Action1;

/**
 * Shared stateless instance. call only casts to ApiResponse, so any other argument type throws.
 */
public final class IgnoreCommentAction<T> implements Action1 {
    public static final IgnoreCommentAction INSTANCE = new IgnoreCommentAction<>();

    @Override
    public void call(Object obj) {
        // The response of a successful unlike is not needed.
        ApiResponse it = (ApiResponse) obj;
    }
}
