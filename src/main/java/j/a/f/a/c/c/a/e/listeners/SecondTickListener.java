package j.a.f.a.c.c.a.e.listeners;

/**
 * Single-method listener; implementations receive the elapsed time with each tick.
 */
public interface SecondTickListener {
    default void onTick(int timeElapsed) {
    }

    /** The strength sets' form: the position of the set that was tapped. */
    void onSetClicked(int position);
}
