/*
 * Holds one static PublishSubject of Boolean dialog clicks, shared by every instance.
 */
package app.location.bus

import app.common.data.RxBus
import rx.subjects.PublishSubject

class LocationDialogBus : RxBus() {

    companion object {

        val dialogClicks: PublishSubject<Boolean> = PublishSubject.create()
    }
}
