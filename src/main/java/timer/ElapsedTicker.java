/*
 * Counts elapsed milliseconds by reposting a runnable on a Handler every interval and reporting
 * the running total to a listener.
 */
package timer;

import android.os.Handler;

public class ElapsedTicker {

    public TimerInterval interval;
    public ElapsedListener listener;

    public int elapsed = 0;

    public Handler handler;
    public Runnable tickRunnable;

    public ElapsedTicker(TimerInterval interval, ElapsedListener listener) {
        this.interval = interval;
        this.listener = listener;
        // A Handler built with no arguments binds to the constructing thread's Looper, so the
        // ticker must be created on a thread that has one.
        handler = new Handler();

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                elapsed += ElapsedTicker.this.interval.getValue();
                if (ElapsedTicker.this.listener != null) {
                    ElapsedTicker.this.listener.onTick(elapsed);
                }

                // The runnable reschedules itself, so once posted it keeps repeating until it is
                // removed from the handler.
                handler.postDelayed(tickRunnable, ElapsedTicker.this.interval.getValue());
            }
        };
    }

    public interface ElapsedListener {
        void onTick(int elapsed);
    }

}
