package n2.s.b;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/** Alias of rxandroid's AndroidSchedulers under its shrunk name: a() is the main thread's scheduler. */
public final class a {
    private a() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
