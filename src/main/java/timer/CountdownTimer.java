/*
 * Counts down a budget of milliseconds held in remainingTicks, notifying the listener on the main
 * thread at each interval and once when the count ends. Callers set remainingTicks and then call
 * start. unsubscribe pauses the count and keeps the remaining time, so a later start resumes it;
 * reset clears the time.
 */
package timer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class CountdownTimer {
    public TimerInterval interval;
    public TickListener listener;

    public Subscription subscription;

    /**
     * Remaining milliseconds. This is 0 at construction, so start completes at once unless it is
     * set first.
     */
    public int remainingTicks = 0;

    public CountdownTimer(TimerInterval interval, TickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void start() {
        // Stops any earlier run so that only one countdown subscription is active at a time.
        unsubscribe();
        // Rounds up: 2500 ms at 1000 ms steps gives 3 ticks, which report 1500, 500 and -500.
        int countDown = (int) Math.ceil((double) remainingTicks / interval.getValue());
        // Ticks are timed on the io scheduler but delivered on the main thread, where
        // remainingTicks is updated. Errors go to an empty action.
        subscription = Observable.interval
                (interval.getValue(), interval.getValue(), TimeUnit.MILLISECONDS, Schedulers.io())
                .take(countDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long ticks) {
                            remainingTicks -= interval.getValue();
                            if (listener != null) {
                                listener.onTick(remainingTicks);
                            }
                        }
                    },
                    Actions.empty(),
                    new Action0() {
                        @Override
                        public void call() {
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    });

    }

    public void reset() {
        remainingTicks = 0;
        unsubscribe();
    }

    public final void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public interface TickListener {
        void onTick(int remainingTicks);
        void onComplete();
    }

}
