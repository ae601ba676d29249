package velrato.android.common.structure.presentation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands actions to other apps: opens an installed app (or its store page) and web URLs.
 */
public class ExternalActionHandler {

    public final Context context;

    public ExternalActionHandler(Context context) {
        this.context = context;
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app, or its store page when it isn't installed. */
    public void openApp(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openInPlayStore(packageName);
        } else {
            start(intent);
        }
    }

    public void openInPlayStore(String packageName) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Opens the URL in the app that views it; throws when no app does. */
    public void openUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public static void openInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens a link to a screen of this app. */
    public void openDeepLink(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName()));
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
