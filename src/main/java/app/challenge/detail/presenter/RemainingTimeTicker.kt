package app.challenge.detail.presenter

/** Each second of the last day: the time left, until the challenge ends. */
class RemainingTimeTicker(val presenter: ChallengeDetailPresenter) : (Any?) -> Unit {

    override fun invoke(tick: Any?) {
        val challenge = presenter.challenge
        if (challenge.remainingSeconds() < 1) {
            presenter.stopRemainingTimeCountdown()
            presenter.view.showChallengeEnded()
        } else {
            presenter.view.showRemainingTimeText(challenge.remainingTimeText())
        }
    }
}
