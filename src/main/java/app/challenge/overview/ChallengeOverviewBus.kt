package app.challenge.overview

import app.common.data.RxBus
import app.domain.challenge.Challenge

class ChallengeOverviewBus : RxBus() {

    companion object {
        /**
         * Held in the companion, so every bus instance shares this value.
         */
        val itemClicksSubject = n2.z.a.a<Challenge>()
    }
}
