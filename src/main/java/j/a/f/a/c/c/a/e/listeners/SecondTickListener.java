package j.a.f.a.c.c.a.e.listeners;

/**
 * Single-method listener; implementations receive the elapsed time with each tick.
 */
public interface SecondTickListener {
    void onTick(int timeElapsed);
}
