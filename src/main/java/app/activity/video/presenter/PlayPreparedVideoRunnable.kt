package app.activity.video.presenter

/**
 * Plays the prepared video once the countdown is over.
 */
class PlayPreparedVideoRunnable(private val presenter: ActivityVideoViewPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.hidePlayPauseButtonAnimated()
        presenter.view.play()
        presenter.isPlaying = true
    }
}
