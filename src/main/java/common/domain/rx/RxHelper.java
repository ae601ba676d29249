package common.domain.rx;

import java.util.Arrays;
import java.util.List;

import app.ui.view.ViewExtensionsKt;
import rx.Single;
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
}
