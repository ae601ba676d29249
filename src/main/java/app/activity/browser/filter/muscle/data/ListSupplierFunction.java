package app.activity.browser.filter.muscle.data;

import java.util.List;

import rx.functions.Func1;

/**
 * Lets a save chain emit the saved list instead of the save result.
 */
public final class ListSupplierFunction<T, R> implements Func1<T, R> {
    public final List list;

    // Ignores the emitted value and hands back the captured list
    @Override
    public final Object call(Object obj) {
        return this.list;
    }

    public ListSupplierFunction(List list) {
        this.list = list;
    }
}
