/*
 * A CountDownTimer whose tick and finish callbacks write into Ref holders shared with the
 * SecondsCounter and update that counter.
 */
package velrato.android.common.structure.presentation.widget.secondscounter.view;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Ref;

/**
 * Counts a SecondsCounter down, showing each new whole second left (rounded up).
 */
public final class SecondsCountDownTimer extends CountDownTimer {
    private final SecondsCounter counter;
    private final Ref.LongRef remainingMillis;
    private final Ref.IntRef remainingSeconds;

    public SecondsCountDownTimer(SecondsCounter counter, Ref.LongRef remainingMillis, Ref.IntRef remainingSeconds,
                                 long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.counter = counter;
        this.remainingMillis = remainingMillis;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Written on every tick, so anyone holding the same LongRef can read the exact time left.
        remainingMillis.element = millisUntilFinished;
        // Rounds up: 4300 ms shows 5 and 4000 ms shows 4, so a positive remainder never shows 0.
        int seconds = (int) Math.ceil(millisUntilFinished / 1000.0);
        // Only a change of whole second reaches the counter, however short the tick interval.
        if (seconds != remainingSeconds.element) {
            remainingSeconds.element = seconds;
            counter.showSeconds(seconds);
        }
    }

    @Override
    public void onFinish() {
        remainingMillis.element = 0;
        // The counter's timer reference is cleared before finish() runs.
        counter.countDownTimer = null;
        counter.finish();
    }
}
