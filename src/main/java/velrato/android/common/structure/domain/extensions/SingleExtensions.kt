package velrato.android.common.structure.domain.extensions

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Called on a [Single]: runs it on a background thread. Its callers show the result on screen,
 * so the result comes back on the Android main thread.
 */
fun <T> Single<T>.runOnBackground(): Single<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
