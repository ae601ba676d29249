package app.android.common.structure.data;

import java.util.Arrays;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Runs the singles together and emits their results in the order given, or the first error.
 */
public class CombinedSingles<T> implements Single.OnSubscribe<List<Object>> {
    public final List<Single> singles;

    public CombinedSingles(List<Single> singles) {
        this.singles = singles;
    }

    @Override
    public void call(SingleSubscriber<? super List<Object>> subscriber) {
        List<Single<?>> all = (List) singles;
        Single.zip(all, results -> Arrays.asList(results)).subscribe(subscriber);
    }
}
