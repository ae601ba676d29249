/*
 * Drives the club member login screen. It checks connectivity, the email format and a non-empty
 * password locally, then hands the credentials and the registered member id to the shared custom
 * access presenter, which makes the connect-and-login call. Server errors come back through
 * onResponseErrors: email and password errors mark those fields, and any other error opens a
 * dialog. onViewCreated must run before any login, since it gives the shared presenter the club
 * name and passes this presenter to its setup.
 */
package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.presenter

import app.android.common.structure.presentation.base.ScreenPresenter
import app.api.error.ApiError
import app.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.data.util.EmailUtils
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo

/**
 * Logs in to an existing account and connects it to the club member id the user registered with.
 */
class CmaCustomLoginPresenter : ScreenPresenter(), CmaCustomAccessPresenter.View {

    interface View {
        fun getAccountConnectionData(): CmaCustomRegistrationInfo

        fun createAccessSettings(): AccessPresenter.Settings

        fun finishWithCancelResult()

        fun showErrorDialog(messageId: Int)

        fun showNetworkErrorMessage()

        fun getEmail(): String

        fun getPassword(): String

        fun showInvalidEmailError()

        fun showInvalidPasswordError()

        fun hideAllErrors()
    }

    lateinit var view: View
    lateinit var customAccessPresenter: CmaCustomAccessPresenter
    lateinit var navigator: Navigator
    lateinit var networkDetector: NetworkDetector
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    fun onViewCreated() {
        customAccessPresenter.clubName = view.getAccountConnectionData().clubName
        customAccessPresenter.setup(this)
    }

    override fun getAccessSettings(): AccessPresenter.Settings = view.createAccessSettings()

    /**
     * Every error in the list is handled, so one response can mark both fields and also open
     * dialogs.
     */
    override fun onResponseErrors(apiErrors: List<ApiError>) {
        for (error in apiErrors) {
            when (error) {
                ApiError.INVALID_EMAIL, ApiError.MISSING_EMAIL, ApiError.DIFFERENT_EMAIL -> view.showInvalidEmailError()
                ApiError.PASSWORD_INVALID -> view.showInvalidPasswordError()
                else -> view.showErrorDialog(error.messageId)
            }
        }
    }

    fun onLoginClicked() {
        // Checks stop at the first failure. When offline, earlier field errors stay visible,
        // because hideAllErrors runs only after this check.
        if (!networkDetector.isConnected) {
            view.showNetworkErrorMessage()
            return
        }
        view.hideAllErrors()
        val email = view.getEmail()
        if (!EmailUtils.isValidEmail(email)) {
            view.showInvalidEmailError()
            return
        }
        val password = view.getPassword()
        // Only emptiness is checked locally. A wrong password comes back as PASSWORD_INVALID
        // through onResponseErrors.
        if (password.isEmpty()) {
            view.showInvalidPasswordError()
            return
        }
        // The loading dialog goes up through the shared presenter's access view just before the
        // request starts.
        customAccessPresenter.accessView.showLoadingDialog(R.string.signuplogin_logging_in)
        // The member id comes from the registration data the view holds, so logging in also
        // connects the account to that id.
        customAccessPresenter.connectAndLogin(email, password, view.getAccountConnectionData().customId, true)
    }

    fun onForgotPasswordClicked() {
        navigator.openPasswordReset()
    }

    fun onCreateNewAccountClicked() {
        // Creating an account isn't handled here. The screen just closes with a cancel result.
        view.finishWithCancelResult()
    }

    fun onResume() {
        // Resume and pause are forwarded to the shared presenter's inner access presenter, so its
        // lifecycle follows this screen.
        customAccessPresenter.accessPresenter.onViewResumed()
    }

    fun onPause() {
        customAccessPresenter.accessPresenter.onViewPaused()
    }
}
