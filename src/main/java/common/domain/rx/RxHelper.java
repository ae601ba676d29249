package common.domain.rx;

import java.util.Arrays;
import java.util.List;

import app.ui.view.ViewExtensionsKt;
import kotlin.jvm.functions.Function1;
import rx.ErrorLogger;
import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.FuncN;

/**
 * Prepares requests to run off the main thread and combines them.
 */
public final class RxHelper {

    private RxHelper() {
    }

    /** Runs the single on a background thread and gives its result on the main thread. */
    public static <T> Single<T> prepare(Single<T> single) {
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(single);
    }

    /** Gives the results of all singles, in their order, once each has given one. */
    public static Single<List> combine(List<Single> singles) {
        return Single.zip((List) singles, new FuncN<List>() {
            @Override
            public List call(Object... results) {
                return Arrays.asList(results);
            }
        });
    }

    /** Prepares the single and hands its result to the function on the main thread; an error is logged. */
    public static <T> Subscription subscribe(Single<T> single, final Function1<? super T, ?> onSuccess) {
        return prepare(single).subscribe(new Action1<T>() {
            @Override
            public void call(T result) {
                onSuccess.invoke(result);
            }
        }, new ErrorLogger());
    }
}
