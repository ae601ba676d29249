package velrato.android.common.structure.domain.rx

import app.ui.view.runOnBackgroundReturnOnMain
import rx.Single

/** Runs the work on a background thread and delivers its result on the main thread. */
fun <T> prepareSingle(single: Single<T>): Single<T> = single.runOnBackgroundReturnOnMain()
