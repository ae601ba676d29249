/*
 * Relays coach detail events through two PublishSubjects kept in the companion object, so every
 * bus instance shares the same two streams. Publishers call onNext directly, and subscribers are
 * registered through the base RxBus subscribe helper. A PublishSubject does not replay, so a
 * subscriber receives only events published after it subscribes.
 */
package app.coach.detail.presenter

import app.common.data.RxBus
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import rx.subjects.PublishSubject
import rx.Subscription
import rx.functions.Action1

/**
 * A bus for events of the coach detail screen.
 */
class CoachDetailsBus : RxBus() {

    /**
     * Subscribe to loaded coach profiles.
     */
    fun subscribeCoachProfileLoaded(action: Action1<CoachProfile>): Subscription {
        return subscribe(sCoachProfileLoaded, action)
    }

    fun publishCoachProfileLoaded(coachProfile: CoachProfile) {
        sCoachProfileLoaded.onNext(coachProfile)
    }

    fun subscribeMyConnectedCoachesChanged(action: Action1<ArrayList<Long>>): Subscription {
        return subscribe(sConnectedCoachesChanged, action)
    }

    fun publishMyConnectedCoachesChanged(connectedCoachesIds: ArrayList<Long>) {
        // The list is emitted by reference, so a subscriber that stores it shares the same
        // instance with the publisher.
        sConnectedCoachesChanged.onNext(connectedCoachesIds)
    }

    companion object {
        private val sCoachProfileLoaded = PublishSubject.create<CoachProfile>()
        private val sConnectedCoachesChanged = PublishSubject.create<ArrayList<Long>>()
    }
}
