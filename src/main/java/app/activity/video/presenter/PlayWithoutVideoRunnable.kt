package app.activity.video.presenter

/**
 * Starts a plain cardio activity, which has no video, once the countdown is over.
 */
class PlayWithoutVideoRunnable(private val presenter: ActivityVideoViewPresenter) : () -> Unit {
    override fun invoke() {
        presenter.isPlaying = true
    }
}
