package velrato.android.virtuagym.structure.presentation.navigation;

import android.net.Uri;
import android.util.Log;

/**
 * Takes the deep link that opened the home screen. Minimal version: the app's link router
 * (app.deeplink.DeepLinkHandler) is not in the build yet, so the link is only logged.
 */
public class DeeplinkHandler {

    public void handleDeepLink(Uri deeplink) {
        Log.d("DeeplinkHandler", "handleDeepLink: " + deeplink);
    }
}
