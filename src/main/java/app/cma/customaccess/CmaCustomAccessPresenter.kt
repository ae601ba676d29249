/*
 * Runs the club member registration for a branded account screen. setup must be called first,
 * because it stores the view and hands the access view the access presenter together with the
 * view's settings. connectAndLogin then sends the registration. Its result either logs in with the
 * same email and password or shows the server's status messages as errors.
 */
package app.cma.customaccess

import app.access.requester.AccessResponse
import app.access.view.AccessView
import app.api.error.ApiError
import app.ui.view.subscribeSingleOnAction
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.virtuagym.structure.presentation.screen.access.model.AccessModel
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter

/**
 * The club-branded account screens' common part: registers a club member (club member id + email +
 * password) or connects an existing account to the member, then logs in through the access presenter.
 */
class CmaCustomAccessPresenter {

    interface View {
        fun getAccessSettings(): AccessPresenter.Settings

        fun onResponseErrors(apiErrors: List<ApiError>)
    }

    lateinit var view: View
    lateinit var accessPresenter: AccessPresenter
    lateinit var accessView: AccessView
    lateinit var accessModel: AccessModel

    var clubName: String = ""

    private val subscriptions = CompositeSubscription()

    fun setup(view: View) {
        this.view = view
        accessView.onActivityCreated(accessPresenter, view.getAccessSettings())
    }

    fun connectAndLogin(email: String, password: String, customId: String, connectExistingAccount: Boolean) {
        val response = accessModel.registerClubMember(customId, email, password, connectExistingAccount)
        // The email and password are captured in the callback, so the login reuses exactly the
        // credentials that were registered.
        subscriptions.add(subscribeSingleOnAction(response, Action1<AccessResponse> { onConnectResponse(it, email, password) }))
    }

    private fun onConnectResponse(response: AccessResponse?, email: String, password: String) {
        // The loading dialog is hidden on both success and failure.
        accessView.hideLoadingDialog()
        if (response != null && response.isSuccessful) {
            accessPresenter.onLogin(email, password)
        } else {
            // A null response or a missing status message gives an empty error list. Otherwise the
            // message is split on commas, so "a,b" becomes two messages before they are converted
            // into ApiErrors.
            val statusMessages = response?.apiResponse?.statusMessage?.split(",") ?: emptyList()
            view.onResponseErrors(ApiError.getListOfApiErrors(statusMessages))
        }
    }
}
