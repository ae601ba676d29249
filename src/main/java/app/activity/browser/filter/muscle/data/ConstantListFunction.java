package app.activity.browser.filter.muscle.data;

import java.util.List;

import rx.functions.Func1;

/**
 * Same pattern as ListSupplierFunction: lets a save chain emit the list it saved.
 */
public final class ConstantListFunction<T, R> implements Func1<T, R> {
    public final List list;

    // Ignores the emitted value and hands back the captured list
    @Override
    public final Object call(Object obj) {
        return this.list;
    }

    public ConstantListFunction(List list) {
        this.list = list;
    }
}
