package app.coach.detail.presenter

/**
 * Shows the detail content once the short delay after loading has passed.
 */
class DelayedContentAction(private val presenter: CoachDetailPresenter) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        presenter.showContent()
    }
}
