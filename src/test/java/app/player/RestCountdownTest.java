/*
 * Checks that a seconds-interval CountdownTimer reports the remaining count once per second of
 * virtual time and signals completion at zero. The IO scheduler is swapped for a TestScheduler, so
 * time moves only when the test advances it, and main-thread work runs immediately.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import timer.CountdownTimer;
import timer.TimerInterval;

@RunWith(RobolectricTestRunner.class)
public class RestCountdownTest {

    /**
     * Resets every scheduler hook so later tests in the same JVM get real schedulers again.
     */
    @After
    public void tearDown() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Test
    public void restTimerCountsDownEverySecondThenCompletes() {
        final TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        // Cleared first because RxAndroidPlugins accepts only one schedulers hook registration and
        // throws on a second.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler; resetting it makes it pick up the
        // immediate scheduler from the hook.
        AndroidSchedulers.reset();
        final List<Integer> ticks = new ArrayList<>();
        // A one-element array lets the anonymous listener set a flag captured from this method.
        final boolean[] completed = {false};
        CountdownTimer timer = new CountdownTimer(TimerInterval.SECONDS, new CountdownTimer.TickListener() {
            @Override
            public void onTick(int remainingTicks) {
                ticks.add(remainingTicks);
            }

            @Override
            public void onComplete() {
                completed[0] = true;
            }
        });
        // Starting at 3000, the first tick arrives as 2000 after one second, so each second takes
        // off 1000.
        timer.remainingTicks = 3000;
        timer.start();

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ticks.size());
        assertEquals(2000, (int) ticks.get(0));

        // Two more seconds give 1000 and then 0; the zero tick is the third, and completion
        // follows it.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(3, ticks.size());
        assertEquals(0, (int) ticks.get(2));
        assertTrue(completed[0]);
    }
}
