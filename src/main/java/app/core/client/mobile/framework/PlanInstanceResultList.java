package app.core.client.mobile.framework;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Runs a list of writes or requests together and gives the sum of their counts (0 for none).
 */
public class PlanInstanceResultList<T extends Number> implements Single.OnSubscribe<Integer> {

    public final List<Single<T>> results;

    public PlanInstanceResultList(List<Single<T>> results) {
        this.results = results;
    }

    @Override
    public void call(SingleSubscriber<? super Integer> subscriber) {
        if (results.isEmpty()) {
            subscriber.onSuccess(0);
            return;
        }
        Single.zip(results, counts -> {
            int sum = 0;
            for (Object count : counts) {
                sum += count == null ? 0 : ((Number) count).intValue();
            }
            return sum;
        }).subscribe(subscriber);
    }
}
