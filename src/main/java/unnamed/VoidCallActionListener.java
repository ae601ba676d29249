/*
 * An RxJava Action1 that ignores its Void argument and completes the target SingleSubscriber by
 * calling onSuccess with null. Ids 0, 1 and 2 all do exactly this. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import rx.functions.Action1;

public final class VoidCallActionListener<T> implements Action1<Void> {
    // Selects which action a call performs.
    public final int id;
    /**
     * A SingleSubscriber is cast from this on each call.
     */
    public final Object target;

    public VoidCallActionListener(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void call(Void void_) {
        switch (this.id) {
            default: {
                throw null;
            }
            case 2: {
                ((rx.SingleSubscriber) this.target).onSuccess(null);
                return;
            }
            case 1: {
                ((rx.SingleSubscriber) this.target).onSuccess(null);
                return;
            }
            case 0: 
        }
        ((rx.SingleSubscriber) this.target).onSuccess(null);
    }
}
