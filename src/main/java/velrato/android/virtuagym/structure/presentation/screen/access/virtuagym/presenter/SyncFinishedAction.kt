package velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter

import rx.functions.Action1

/**
 * The sync after signing in finished: the user is sent on to onboarding or home.
 */
class SyncFinishedAction(private val presenter: AccessPresenter) : Action1<Any> {
    override fun call(event: Any?) {
        presenter.goToOnboarding()
    }
}
