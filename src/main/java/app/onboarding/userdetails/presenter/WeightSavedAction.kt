package app.onboarding.userdetails.presenter

import rx.functions.Action1

/**
 * Shows the stored weight once a weight change is saved.
 */
class WeightSavedAction(private val presenter: UserDetailsBreadCrumbPresenter) : Action1<Any?> {

    override fun call(result: Any?) {
        presenter.view.setWeight(presenter.userDetails.weight)
    }
}
