package app.location.bus

import app.common.data.RxBus

class LocationDialogBus : RxBus() {

    companion object {

        /**
         * Kept in the companion, so every LocationDialogBus instance shares this one stream.
         */
        val dialogClicks: n2.z.a<Boolean> = n2.z.a.a()
    }
}
