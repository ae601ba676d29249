/*
 * Forwards an Rx error, cast to HttpError, to the presenter's join and leave failure handler.
 */
package app.challenge.detail.presenter

import app.android.common.structure.data.api.error.HttpError
import rx.functions.Action1

class JoinLeaveErrorHandler<T>(val presenter: ChallengeDetailPresenter) : Action1<T> {

    override fun call(it: T) {
        presenter.onChallengeJoinLeaveFailed((it as HttpError))
    }
}
