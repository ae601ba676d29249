package app.common.data

import rx.Observable
import rx.Subscription
import rx.functions.Action1

/**
 * Base of the event buses; each bus keeps its subjects in its companion.
 */
open class RxBus {

    /** Hands each event of the subject to the action until the subscription ends. */
    fun <T> subscribe(subject: Observable<T>, action: Action1<*>): Subscription {
        @Suppress("UNCHECKED_CAST")
        return subject.subscribe(action as Action1<in T>)
    }
}
