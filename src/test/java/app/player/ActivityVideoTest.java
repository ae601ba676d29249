/*
 * Tests ActivityVideoView on its own inside a bare AppCompatActivity, with a local BackendServer
 * standing in for the network. The first test checks that a pro activity's video address is built
 * from the server's base URL. Tapping that video opens the "proDialog" fragment instead of
 * playing, and its button calls the view's info listener. The second test checks that the
 * start/pause button hides during a cardio countdown and returns when the countdown is stopped.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.settype.SetType;
import app.exercise.loader.ExerciseViewModel;
import app.network.NetworkSettings;
import backend.BackendServer;
import velrato.android.common.structure.domain.model.activitydefinition.Type;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoTest {

    /**
     * Each test assigns this field, and tearDown stops it, so tearDown would fail if a test left
     * it null.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        // The remote-config default put in by the first test is removed here so it cannot carry
        // over into later tests.
        FirebaseRemoteConfig.getInstance().getHandler.defaultConfigsCache.values.clear();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        server.stop();
    }

    @Test
    public void aProVideoOffersTheUpgradeToAUserWithoutPro() throws Exception {
        server = new BackendServer();
        server.start();
        // The API base URL is set to the local server. The expected video URI below is that base
        // URL joined directly with the relative path "videos/squat.mp4".
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        FirebaseRemoteConfig.getInstance().getHandler.defaultConfigsCache.values.put("skip_pro_popup", "1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityVideoView videoView = new ActivityVideoView(activity, null);
        activity.setContentView(videoView);
        // A one-element array lets the lambda record the callback, because a captured local must
        // be effectively final.
        boolean[] proPageOpened = {false};
        videoView.setInfoListener(() -> proPageOpened[0] = true);

        ActivityDefinition squat = new ActivityDefinition(1L, "Squat", "squat", true, "squat", Type.STRENGTH, null,
                null, null, null, null, null, null, null, "videos/squat.mp4", null, null, null, null, null, 0,
                true, 5f, null, false, false, false, false, false, false, null, null, false,
                false, SetType.REPS, null, null, null, 0, null, null, null);
        // pro is set after construction, so the video view sees a pro activity when it plays the
        // info.
        squat.pro = true;
        videoView.playActivityInfo(new ExerciseViewModel(null, squat), false, false);
        ShadowLooper.idleMainLooper();
        assertEquals(server.baseUrl() + "videos/squat.mp4",
                Shadows.shadowOf((android.widget.VideoView) videoView.findViewById(R.id.hacked_video_view)).getVideoURIString());

        // Tapping the frame of a pro video opens the "proDialog" fragment, and the presenter must
        // not be playing afterwards.
        videoView.findViewById(R.id.videoframe).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("proDialog");
        TextView message = dialog.requireView().findViewById(R.id.become_pro_message);
        assertEquals(activity.getString(R.string.become_pro_play_video_of_pro_activity), message.getText().toString());
        assertFalse(videoView.getPresenter().isPlaying);

        // The dialog's button must reach the listener set above, and the video view must stay
        // visible behind it.
        dialog.requireView().findViewById(R.id.become_pro_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(proPageOpened[0]);
        assertEquals(View.VISIBLE, videoView.findViewById(R.id.hacked_video_view).getVisibility());
    }

    @Test
    public void stoppingTheCountdownBeforePlayShowsThePlayButtonAgain() throws Exception {
        server = new BackendServer();
        server.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityVideoView videoView = new ActivityVideoView(activity, null);
        activity.setContentView(videoView);
        // This flag is set before playActivityInfo, and with the last argument true a countdown
        // starts, so the start/pause button is GONE at first.
        videoView.cardioWithoutVideoPlayingEnabled = true;
        ActivityDefinition run = new ActivityDefinition(2L, "Run", "run", true, "run", Type.CARDIO, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, 0,
                true, 5f, null, false, false, false, false, false, false, null, null, false,
                false, SetType.REPS, null, null, null, 0, null, null, null);
        videoView.playActivityInfo(new ExerciseViewModel(null, run), false, true);
        assertEquals(View.GONE, videoView.findViewById(R.id.button_start_pause).getVisibility());

        // Stopping the countdown before playback begins must bring the start/pause button back to
        // VISIBLE.
        videoView.disableCountdown();
        assertEquals(View.VISIBLE, videoView.findViewById(R.id.button_start_pause).getVisibility());
    }
}
