package app.core.shared.lib.data.scheduler;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs a request in the background and hands its result on the main thread. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    public static <T> Single<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
