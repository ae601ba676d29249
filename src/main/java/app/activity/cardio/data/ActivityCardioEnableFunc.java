/*
 * An Rx map step that ignores the emitted value, marks the captured item enabled, and emits that
 * same item in its place.
 */
package app.activity.cardio.data;

import app.activity.cardio.data.list.LinkableItem;

public final class ActivityCardioEnableFunc<T, R> implements rx.functions.Func1 {
    public final LinkableItem target;

    public ActivityCardioEnableFunc(LinkableItem linkableItem) {
        this.target = linkableItem;
    }

    @Override
    public final Object call(Object value) {
        this.target.setEnabled(true);
        return this.target;
    }
}
