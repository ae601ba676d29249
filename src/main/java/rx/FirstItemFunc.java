package rx;

import java.util.List;

import rx.functions.Func1;

/**
 * Func1 which takes a list and returns the first item in that list (or null if none)
 */
public class FirstItemFunc<ListType> implements Func1 {
    @Override
    public Object call(Object o) {
        // Input must be a non-null List; an empty list yields null.
        List<ListType> list = (List<ListType>) o;
        return list.isEmpty() ? null : list.get(0);
    }
}
