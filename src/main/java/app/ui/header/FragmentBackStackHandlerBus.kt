/*
 * Subscribes callers to one shared subject that signals popped back stacks, through either an Rx
 * action or a listener that the second overload wraps.
 */
package app.ui.header

import app.common.data.RxBus
import app.ui.view.subscribeOnEvent
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject

class FragmentBackStackHandlerBus : RxBus() {

    fun subscribeOnBackStackPopped(action1: Action1<Unit>): Subscription {
        return sOnBackStackPopped.subscribeOnEvent(action1)
    }

    /** A listener of popped back stacks. */
    interface OnBackStackPoppedEvent {
        fun onBackStackPopped()
    }

    fun subscribeOnBackStackPopped(event: OnBackStackPoppedEvent): Subscription =
        subscribeOnBackStackPopped(Action1<Unit> { event.onBackStackPopped() })

    companion object {
        // Every bus instance shares this subject through the companion, and a publish subject
        // delivers only emissions made after subscription.
        @JvmField val sOnBackStackPopped = PublishSubject.create<Unit>()
    }
}
