package velrato.android.common.structure.domain.rxjava

import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/** Runs the action on the main thread after the delay (milliseconds); unsubscribing cancels it. */
fun runAfterDelay(action: () -> Unit, delayMillis: Long): Subscription {
    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { action() }
}

/** Runs the Single for its effect; its result and errors are dropped. */
fun <T> Single<T>.subscribeIgnoringResult(): Subscription {
    return subscribe({ }, { })
}
