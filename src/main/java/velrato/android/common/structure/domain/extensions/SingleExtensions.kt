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

/** One Single of all results, in order; an empty list gives an empty result at once. */
fun <T> List<Single<T>>.zipAll(): Single<List<T>> {
    if (isEmpty()) return Single.just(emptyList())
    @Suppress("UNCHECKED_CAST")
    return Single.zip(this) { results -> results.map { it as T } }
}
