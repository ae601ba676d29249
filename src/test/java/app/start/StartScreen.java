/*
 * Runs the app's start from the launcher against an in-process BackendServer with every endpoint
 * group registered. It reports what it sees on standard output and in a PNG rather than asserting.
 * The order matters: the server starts and the URL properties are set before the HTTP clients are
 * rebuilt and the launcher runs. launch() follows the launcher's started intent to the first
 * screen; type() fills that screen's email and password, clicks a button and polls until the prefs
 * report a signed-in user. The session is logged out between sign-up and login so that the login
 * path runs on the same screen.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import app.launch.LauncherActivity;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.ActivityDefinitionEndpoints;
import backend.BodyMetricEndpoints;
import backend.ClubEndpoints;
import backend.CoachEndpoints;
import backend.HabitEndpoints;
import backend.HeartRateEndpoints;
import backend.PlanEndpoints;
import backend.SocialEndpoints;
import backend.SupportAccessEndpoints;
import backend.UserSettingsEndpoints;
import backend.WorkoutEndpoints;
import backend.BackendServer;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The start command (README): does the host's part. Starts the backend stand-in on loopback, points
 * the app's base-URL setting at it, starts the launcher, prints the texts of the screen that opens
 * and writes it to target/start-screen.png; then signs up and logs in there as a user would and
 * starts the launcher again to show where the app sends a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        // The accounts endpoint group is kept so the test can look up the id the server gave the
        // new account.
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        new ActivityDefinitionEndpoints().register(server);
        PlanEndpoints.register(server);
        BodyMetricEndpoints.register(server);
        HabitEndpoints.register(server);
        WorkoutEndpoints.register(server);
        SocialEndpoints.register(server);
        ClubEndpoints.register(server);
        HeartRateEndpoints.register(server);
        CoachEndpoints.register(server);
        UserSettingsEndpoints.register(server);
        SupportAccessEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Maps the address-lookup host to a path on the local server, so that lookup also stays on
        // loopback.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // Rebuilt only after both properties are set, so the new clients are made with the local
        // server's addresses in place.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        try {
            Activity screen = launch();
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
            writePng(screen.getWindow().getDecorView(), "target/start-screen.png");

            type(screen, "anna@example.org", "secret12", R.id.register_button);
            System.out.println("Signed up: account " + accounts.account("anna@example.org").id + ", signed in: " + AppBase.prefs.isUserLoggedIn());
            // Blocks until logout completes, so the login that follows starts from a signed-out
            // state.
            AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
            type(screen, "anna@example.org", "secret12", R.id.login_button);
            System.out.println("Logged in: user " + AppBase.instance.applicationComponent.userDetails.getUserId() + ", signed in: " + AppBase.prefs.isUserLoggedIn());

            // The launcher runs again now that a user is signed in, and its next started intent
            // shows the destination.
            Robolectric.buildActivity(LauncherActivity.class).setup();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("Start as a signed-in user opens: " + next.getComponent().getClassName());
        } finally {
            // The server is stopped even if any step above throws.
            server.stop();
        }
    }

    /**
     * Starts the launcher, loads the class named in the intent it started, and builds that
     * activity with the same intent. Idling the main looper then runs the screen's queued work
     * before it is returned.
     */
    private static Activity launch() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void type(Activity screen, String email, String password, int button) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // The wait lets the button's delayed main-thread work settle before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(button).performClick();
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds, and returns quietly if the
        // user never signs in. The caller's printout then shows that outcome.
        for (int i = 0; i < 250 && !AppBase.prefs.isUserLoggedIn(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the tree depth-first and skips a non-visible view together with all its children. For
     * a TextView with empty text it prints the hint, which String.valueOf turns into "null" when
     * there is no hint; EditTexts are TextViews, so empty fields show their hints.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, String path) throws Exception {
        // The bitmap takes the root's laid-out size. Bitmap.createBitmap rejects a zero width or
        // height, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
