/*
 * Flattens a list of activity lists into one list in order, e.g. [[a, b], [c]] becomes [a, b, c].
 */
package app.activity.browser.filter.muscle.data;

import app.activity.mapper.Activity2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

public final class FlattenActivityListFunction<T, R> implements Func1 {
    public static final FlattenActivityListFunction INSTANCE = new FlattenActivityListFunction<>();

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        // Not presized, since the total count is only known after walking every inner list.
        ArrayList list = new ArrayList<>();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // Each element must itself be a List; a null element throws NullPointerException when
            // the loop below starts.
            Iterable activityList = (List) iterator.next();
            for (Activity2 activity : (Iterable<Activity2>) activityList) {
                list.add(activity);
            }
        }
        return list;
    }
}
