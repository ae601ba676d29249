/*
 * Loads a challenge for the current user and sets whether that user is a member of it, both
 * through the challenge requester with the user id from userDetails. Both lateinit fields must be
 * assigned before any call, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.android.fitness.structure.presentation.screen.challenge.detail.model

import app.android.common.structure.data.api.response.ApiResponse
import app.android.fitness.structure.domain.api.challenge.ChallengeRequester
import app.android.fitness.structure.domain.model.challenge.Challenge
import app.ui.view.runOnBackgroundReturnOnMain
import rx.Single
import velrato.android.common.structure.domain.UserDetails

/** Loads a challenge and changes the user's membership of it. */
class ChallengeDetailInteractor {

    lateinit var challengeRequester: ChallengeRequester
    lateinit var userDetails: UserDetails

    /**
     * Unlike the join and leave calls, this Single does not go through
     * runOnBackgroundReturnOnMain, so its threads are left to the caller.
     */
    fun getChallenge(challengeId: Long): Single<Challenge> = challengeRequester.getChallenge(challengeId, userDetails.userId)

    fun joinChallenge(challengeId: Long): Single<ApiResponse> =
        challengeRequester.setJoined(challengeId, userDetails.userId, true).runOnBackgroundReturnOnMain()

    /** [joined] is the membership the call leaves: false leaves the challenge. */
    fun leaveChallenge(challengeId: Long, joined: Boolean): Single<ApiResponse> =
        challengeRequester.setJoined(challengeId, userDetails.userId, joined).runOnBackgroundReturnOnMain()
}
