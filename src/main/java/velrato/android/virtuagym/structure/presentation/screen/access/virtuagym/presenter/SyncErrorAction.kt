package velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter

import rx.functions.Action1

/**
 * The sync after signing in failed: the loader goes and the error is shown.
 */
class SyncErrorAction(private val presenter: AccessPresenter) : Action1<Any> {
    override fun call(event: Any?) {
        presenter.view.hideLoadingDialog()
        presenter.view.showErrorDialog(null)
    }
}
