package app.profile

import rx.subjects.PublishSubject

/** Carries taps on the profile picture of the profile's header to the profile's presenter. */
class UserProfileBus {
    val profileImageClicks: PublishSubject<Unit> = PublishSubject.create()
}
