package webpage.geolocation;

import android.webkit.GeolocationPermissions;

import core.base.ui.permission.PermissionResult;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

/**
 * Takes the result of a location permission request as an Rx action and reports it to the WebView
 * geolocation callback for the stored origin.
 */
public final class GeolocationPermissionCallback<T> implements Action1 {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void call(Object o) {
        // The emitted value must be a PermissionResult, or the cast throws; a null value fails the
        // check below.
        PermissionResult response = (PermissionResult) o;
        Intrinsics.checkExpressionValueIsNotNull(response, "it");
        if (response.isGranted()) {
            GeolocationPermissions.Callback callback = this.callback;
            if (callback != null) {
                // A grant allows the origin and asks the WebView to remember it, so the prompt is
                // not repeated.
                callback.invoke(origin, true, true);
            }
        } else {
            GeolocationPermissions.Callback callback = this.callback;
            if (callback != null) {
                // A denial is not remembered, so the page can ask again later.
                callback.invoke(origin, false, false);
            }
        }
    }
}
