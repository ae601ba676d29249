package webpage.geolocation;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;

import permission.PermissionRequester;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * Asks for the location permissions when a page wants to use geolocation and passes the result on to the web view.
 */
@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u001d\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u001c\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007H\u0016\u00a8\u0006\b"},
        d2 = {"velrato/android/common/structure/presentation/screen/webpage/view/WebPageActivity$enableGeoLocationSupport$1",
                "Landroid/webkit/WebChromeClient;", "onGeolocationPermissionsShowPrompt", "", "origin", "", "callback", "Landroid/webkit/GeolocationPermissions$Callback;", "common_release"},
        k = 1,
        mv = {1, 1, 16}
)
public final class GeolocationChromeClient extends WebChromeClient {

    public final WebPageActivity activity;

    public GeolocationChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(
            final String origin,
            final GeolocationPermissions.Callback callback
    ) {
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        PermissionRequester permissionRequester = activity.permissionRequester;
        if (permissionRequester != null) {
            permissionRequester.request(permissions, new GeolocationPermissionCallback<>(callback, origin));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("permissionRequester");
            throw null;
        }
    }
}
