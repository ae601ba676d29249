package app.rx;

import rx.functions.Action0;

/**
 * An rx action without a value (as on completion) whose work is {@link #run()}.
 */
public abstract class BaseAction implements Action0 {

    public abstract void run();

    @Override
    public void call() {
        run();
    }
}
