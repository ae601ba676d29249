/*
 * Drives the rest countdown fragment through running, pausing, resuming and finishing under a
 * virtual clock. IO work runs on a TestScheduler and main-thread work runs immediately, so each
 * advanceTimeBy followed by a looper drain gives a deterministic display. The fragment receives
 * its length and title as arguments and reports the end through its callback.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPauseTest {

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Test
    public void restCountsDownPausesResumesAndThenMovesOn() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> clock);
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
        // An empty AppCompatActivity hosts the fragment in its content view.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WorkoutPauseFragment pause = new WorkoutPauseFragment();
        Bundle arguments = new Bundle();
        // 6000 is shown as "00:06", so the length is in milliseconds.
        arguments.putInt("duration", 6000);
        arguments.putString("title", "Rest");
        pause.setArguments(arguments);
        boolean[] finished = {false};
        // A single-slot array lets the lambda record that the rest finished.
        pause.callback = () -> finished[0] = true;
        // commitNow attaches the fragment synchronously, so getView() returns its views on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pause).commitNow();

        TextView countdown = pause.getView().findViewById(R.id.countdown);
        TextView title = pause.getView().findViewById(R.id.title);
        assertEquals("Rest", title.getText().toString());
        assertEquals("00:06", countdown.getText().toString());

        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("00:04", countdown.getText().toString());

        // While paused, two virtual seconds leave the display unchanged.
        pause.getView().findViewById(R.id.button_pause).performClick();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("00:04", countdown.getText().toString());
        // Pausing writes the 4000 ms still left back into the duration argument.
        assertEquals(4000, pause.getArguments().getInt("duration"));

        pause.getView().findViewById(R.id.button_pause).performClick();
        // Resumed at 4 s, three seconds leave one, so the callback must not have fired yet.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(finished[0]);
        // The last second brings the display to zero and ends the rest; the two paused seconds are
        // not counted, giving 6 s of running time in all.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("00:00", countdown.getText().toString());
        assertTrue(finished[0]);
    }
}
