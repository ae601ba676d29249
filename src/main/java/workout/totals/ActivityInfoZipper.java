/*
 * Combines the results of several parallel queries into one list. It keeps the ActivityInfo values
 * among the arguments, in their order, and drops anything else.
 */
package workout.totals;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.util.CollectionUtils;
import d2.e.a.e.d0.e;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import rx.functions.FuncN;

import java.util.ArrayList;
import java.util.Collection;

public final class ActivityInfoZipper<R> implements FuncN {
    public final ActivityStore store;

    @Override
    public Object call(Object[] args) {
        // Passes a "Query time" string with the milliseconds since the store's queryStartTime to
        // e.b. The start time must be set before the queries begin for this figure to cover them.
        e.b("Query time : " + (System.currentTimeMillis() - store.queryStartTime) + "ms");
        Intrinsics.checkExpressionValueIsNotNull(args, "args");
        Iterable iterable = CollectionUtils.asList(args);
        ArrayList list = new ArrayList<>();
        for (Object o : iterable) {
            if (o instanceof ActivityInfo) {
                list.add(o);
            }
        }
        // If no argument is an ActivityInfo, the result is an empty list.
        return CollectionsKt.toList((Collection) list);
    }

    public ActivityInfoZipper(ActivityStore store) {
        this.store = store;
    }
}
