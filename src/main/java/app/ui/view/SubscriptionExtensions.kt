@file:JvmName("SubscriptionExtensionsKt")

package app.ui.view

import rx.Single
import rx.subscriptions.CompositeSubscription

/** Hands the single's result to [onEvent], on the thread the single ends on; the subscription is kept with the others. */
fun <T> CompositeSubscription.subscribeOnEvent(single: Single<T>, onEvent: (T) -> Unit) {
    add(single.subscribeOnSuccess(onEvent))
}

/** As the typed form, for singles of several result types. */
@Suppress("UNCHECKED_CAST")
fun List<Single<*>>.runParallelOnBackgroundReturnOnMain(): Single<List<Any?>> =
    (this as List<Single<Any?>>).runParallelOnBackgroundReturnOnMain()
