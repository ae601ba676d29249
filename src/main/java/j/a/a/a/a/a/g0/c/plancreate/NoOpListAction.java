/*
 * Shared Action1 that casts its argument to a List and does nothing else, so a non-List argument
 * throws ClassCastException.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import java.util.List;
import rx.functions.Action1;

public final class NoOpListAction<T> implements Action1 {
    public static final NoOpListAction INSTANCE = new NoOpListAction();

    @Override
    public void call(Object obj) {
        List list = (List) obj;
    }
}
