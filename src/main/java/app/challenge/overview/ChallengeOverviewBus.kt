/*
 * A bus whose companion holds one process-wide PublishSubject for challenge clicks, shared by
 * every instance.
 */
package app.challenge.overview

import app.common.data.RxBus
import app.android.fitness.structure.domain.model.challenge.Challenge
import rx.subjects.PublishSubject

class ChallengeOverviewBus : RxBus() {

    companion object {
        val itemClicksSubject = PublishSubject.create<Challenge>()
    }
}
