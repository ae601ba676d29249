/*
 * Holds one static PublishSubject shared by all callers, and subscribers see only measurements
 * emitted after they subscribe.
 */
package app.zallafen.onyx.bus

import app.common.data.RxBus
import app.zallafen.onyx.ZallaFenOnyxNewMeasurement
import rx.subjects.PublishSubject

class ZallaFenOnyxMeasurementBus : RxBus(){

    companion object{
        // Stream of newly received Onyx measurements
        @JvmField
        val bus: PublishSubject<ZallaFenOnyxNewMeasurement> = PublishSubject.create()
    }
}
