package app.core.shared.lib.data.scheduler;

import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Where work runs (the io threads) and where its results are shown (the main thread). */
public class RxSchedulers {

    /** Runs a request in the background and hands its result on the main thread. */
    public static <T> Single<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The workout editor's name for applySchedulers. */
    public static <T> Single<T> applyDefault(Single<T> single) {
        return applySchedulers(single);
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
