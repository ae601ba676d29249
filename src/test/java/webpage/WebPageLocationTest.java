/*
 * The first test opens the access screen, waits out the button guard and checks that the
 * forgot-password button starts the web page screen. The second test opens the web page screen
 * with a URL and a title, then drives the WebView's chrome client geolocation prompt. It checks
 * the permission request, the answer given after a denial, and the immediate answer given once the
 * permission is granted.
 */
package webpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPageLocationTest {

    @Test
    public void forgotPasswordOnTheAccessScreenOpensTheWebPageScreen() {
        // Starting an activity that the manifest does not declare then throws, so the launch is
        // checked against the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CmaAccessActivity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's double-click guard
        access.findViewById(R.id.forgot_password_button).performClick();
        // The started intent is only recorded, so the test reads its target class instead of a
        // running screen.
        assertEquals(WebPageActivity.class.getName(), shadowOf(access).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageAskingForTheLocationGetsTheUsersAnswer() {
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                WebPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1/classes", "Classes"))
                .setup().get();
        // The title passed to createIntent becomes the screen's title.
        assertEquals("Classes", activity.getTitle().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
        final List<String> answers = new ArrayList<>();
        // Records each answer as "origin allow retain" so each call can be compared as one string.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        ShadowActivity shadowActivity = shadowOf(activity);

        chromeClient.onGeolocationPermissionsShowPrompt("http://127.0.0.1", callback);
        // The prompt must lead to a runtime permission request whose first permission is fine
        // location.
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        assertEquals("android.permission.ACCESS_FINE_LOCATION", request.requestedPermissions[0]);
        // Denying every requested permission must answer the page with allow and retain both
        // false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("http://127.0.0.1 false false", answers.get(0));

        // Once the user has granted the permission, the page gets it without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        chromeClient.onGeolocationPermissionsShowPrompt("http://127.0.0.1", callback);
        assertEquals("http://127.0.0.1 true true", answers.get(1));
        // Only two answers exist, so each prompt was answered exactly once.
        assertEquals(2, answers.size());
    }
}
