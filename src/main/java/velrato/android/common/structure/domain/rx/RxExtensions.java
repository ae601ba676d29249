package velrato.android.common.structure.domain.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app's Rx helpers: run on io and deliver on the main thread; subscribe with a success action
 * only (errors are logged).
 */
public final class RxExtensions {

    private RxExtensions() {
    }

    public static <T> Single<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Subscription subscribe(Single<T> single, Function1<? super T, Unit> onSuccess) {
        return subscribe(single, (Action1<T>) onSuccess::invoke);
    }

    public static <T> Subscription subscribe(Single<T> single, Action1<? super T> onSuccess) {
        return single.subscribe(onSuccess, error -> android.util.Log.e("RxExtensions", String.valueOf(error), error));
    }
}
