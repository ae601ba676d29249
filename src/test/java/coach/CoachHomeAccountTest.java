/*
 * Drives the coach home's account tab against a local backend. It registers a coach, marks the
 * stored profile as a coach, seeds a finder profile on the server, opens the coach home through
 * the activity navigator and switches to the account tab. A tap on the profile picture leads
 * through a picker to an image-capture intent; the test returns a bitmap and waits until the
 * server account has a profile image and the view shows a bitmap. It then stops the server and
 * pauses and resumes the activity, and checks that the presenter still holds the profile it loaded
 * earlier.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import app.activity.cardio.data.ComponentProvider;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.network.NetworkSettings;
import coach.home.account.presenter.CoachHomeAccountPresenter;
import coach.home.account.view.CoachHomeAccountFragment;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.CoachEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import static testsupport.Waits.waitFor;

/**
 * The coach home's account tab: a tap on the profile picture offers the camera; the photo taken is
 * uploaded to the server and then shown on the profile card.
 * A reload that fails offline keeps the loaded professional profile.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachHomeAccountTest {
    /**
     * Created and started inside the test; stopServer stops it and clears the properties that
     * point the app at it.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
        // Clearing both properties keeps a later test's network clients from being built against
        // this test's server address.
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    @Test
    public void aTakenProfilePictureIsUploadedAndShown() throws Exception {
        server = new BackendServer();
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        CoachEndpoints coaches = CoachEndpoints.register(server);
        server.start();
        // Sets the API base to the local server; createHttpClients runs only after both properties
        // are set, so it is built with them in place.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Maps requests for that host onto the local server under its ipify/ path.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // Blocks until registration completes, so the user id read two lines down belongs to this
        // coach.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("coach@example.org", "secret12").toBlocking().value();
        // commit writes synchronously, so openHome below already sees the coach flag.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.is_coach", true).commit();
        // Seeds the server with a finder profile named Kim Coach for this user; the final
        // assertion expects that name to survive the failed reload.
        coaches.addFinderCoach(AppBase.instance.applicationComponent.userDetails().getUserId(), "Kim Coach");
        // A bare activity gives the component provider a context; the intent openHome starts from
        // it is used to build the real coach home.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(start)).provideActivityNavigator().openHome();
        ActivityController<CoachHomeActivity> controller = Robolectric.buildActivity(CoachHomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        CoachHomeActivity home = controller.get();
        // Runs the posted main-looper work so the tabs exist before the bottom navigation is
        // switched.
        shadowOf(Looper.getMainLooper()).idle();

        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(2, true);
        // Index 2 in the bottom navigation is the account tab, whose title the action bar shows.
        assertEquals("Account", home.getSupportActionBar().getTitle().toString());
        home.findViewById(R.id.profile_image).performClick();
        // The picker is the latest dialog shown after the click; item 0 starts the camera, as the
        // next assertion checks.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker.getListView()).performItemClick(0);
        // peek leaves the intent queued, and the same intent goes to receiveResult so the result
        // is matched to this request.
        Intent camera = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // An 800-wide photo; the view later holds a 512-wide bitmap, so the photo is scaled from
        // 800 down to 512 wide before it is shown.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Upload and display both happen off the test thread, so each is awaited before its check.
        waitFor(() -> accounts.account("coach@example.org").profile.has("profile_image"));
        ImageView image = home.findViewById(R.id.profile_image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(512, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Tab fragments are tagged coach_tab_ plus the tab index, so coach_tab_2 is the account
        // fragment.
        CoachHomeAccountPresenter account = ((CoachHomeAccountFragment) home.getSupportFragmentManager().findFragmentByTag("coach_tab_2")).getPresenter();
        // The profile must be loaded before the server stops; otherwise the final check would only
        // see a null profile.
        waitFor(() -> account.coachProfile != null);
        server.stop(); // offline: the reload on resume fails
        controller.pause().resume();
        // The sleep gives the failing request time on its background thread; the idle then
        // delivers its outcome on the main thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kim Coach", account.coachProfile.name);
        // Tears the activity down so it does not carry over into the next test.
        controller.pause().stop().destroy();
    }
}
