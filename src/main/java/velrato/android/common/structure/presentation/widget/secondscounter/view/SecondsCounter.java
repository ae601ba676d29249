/*
 * Inflates its layout into itself and reads child views through a per-id cache, so showSeconds,
 * finish and stop don't search the view tree on every call. showSeconds writes a number into the
 * seconds text. finish and stop both hide the holder and tell the listener. finish does this every
 * time. stop does it only while a timer is held, and it cancels and clears the timer, so a second
 * stop call does nothing.
 */
package velrato.android.common.structure.presentation.widget.secondscounter.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A countdown of whole seconds shown over its parent; its listener hears when it runs out or is
 * stopped.
 */
public class SecondsCounter extends FrameLayout {

    public interface Listener {
        void onFinished();

        void onStopped();
    }

    public int seconds;
    public Listener listener;
    public CountDownTimer countDownTimer;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public SecondsCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_seconds_counter, this, true);
    }

    /**
     * Results are cached by id. A lookup that finds nothing stores null, so that id is searched
     * again on the next call.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void showSeconds(int seconds) {
        ((TextView) findCachedView(R.id.counter_seconds)).setText(String.valueOf(seconds));
    }

    /** Hides the counter when it has run out. */
    public void finish() {
        findCachedView(R.id.counter_holder).setVisibility(View.GONE);
        if (listener != null) {
            listener.onFinished();
        }
    }

    /** Cancels a running count and hides the counter. */
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            findCachedView(R.id.counter_holder).setVisibility(View.GONE);
            if (listener != null) {
                listener.onStopped();
            }
        }
    }
}
