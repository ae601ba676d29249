package app.sync;

/**
 * An action run when a sync event arrives.
 */
public abstract class Action implements Runnable {
}
