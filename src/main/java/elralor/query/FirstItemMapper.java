/*
 * Reduces a mapped result list to its first ElraLor, or null when the list is empty. One shared
 * INSTANCE is reused.
 */
package elralor.query;

import app.workout.privacy.ElraLor;

import java.util.List;

import rx.functions.Func1;

public final class FirstItemMapper<T, R> implements Func1 {
    public static final FirstItemMapper INSTANCE = new FirstItemMapper<>();

    @Override
    public Object call(Object object) {
        List list = (List) object;
        return list.isEmpty() ? null : (ElraLor) list.get(0);
    }
}
