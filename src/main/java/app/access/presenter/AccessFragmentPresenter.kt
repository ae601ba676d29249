/*
 * Checks login and sign-up input on the access screen and sends the screen's other taps to the
 * navigator. Both login and sign-up go through checkCredentials, which checks the network first
 * and then the fields. Only when both checks pass does it call back into the view to make the
 * request. networkDetector, navigator and view are lateinit, so they must be assigned before any
 * handler runs.
 */
package app.access.presenter

import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.presentation.base.Presenter
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.widget.splashscreen.view.AccessFragment

class AccessFragmentPresenter : Presenter() {
    interface View {
        fun onSignUpRequested(emailAddress: String, password: String)
        fun onLoginRequested(emailAddress: String, password: String)

        fun showEmailEmptyError()
        fun showPasswordLengthError(passwordMinimumLength: Int)

        fun hideEmailError()
        fun hidePasswordError()

        fun showNoNetworkError()

        fun getCurrentScreenState(): AccessFragment.AnimationState
    }

    lateinit var networkDetector: NetworkDetector
    lateinit var navigator: Navigator
    lateinit var view: View

    fun onLoginClicked(emailAddress: String, password: String) {
        checkCredentials(emailAddress, password) {
            view.onLoginRequested(emailAddress, password)
        }
    }

    fun onSignUpClicked(emailAddress: String, password: String) {
        checkCredentials(emailAddress, password) {
            view.onSignUpRequested(emailAddress, password)
        }
    }

    fun onForgotPasswordRequested() {
        navigator.openPasswordReset()
    }

    fun onTermsOfUseClicked() {
        navigator.openTermsAndConditions()
    }

    fun onPrivacyPolicyClicked() {
        navigator.openPrivacyStatement()
    }

    fun onDevSettingsRequested() {
        navigator.openDevSettings()
    }

    /** Social login is turned off on the access screen (its button stays hidden), so no login starts. */
    fun onNewFacebookLoginRequested() {
    }

    /**
     * The network check comes first, so no field errors show while offline. Example: email "" and
     * password "abc" runs showEmailEmptyError, then hidePasswordError, then
     * showPasswordLengthError(6), so both errors end up shown.
     */
    private fun checkCredentials(emailAddress: String, password: String, successAction: () -> Unit) {
        if (!networkDetector.isConnected) {
            view.showNoNetworkError()
            return
        }

        val minPwLength = 6

        val emailValid = emailAddress.isNotEmpty()
        val pwValid = password.length >= minPwLength

        if (emailValid && pwValid) {
            successAction()
        } else {
            if (!emailValid) {
                view.showEmailEmptyError()
                view.hidePasswordError()
            }
            if (!pwValid) {
                view.showPasswordLengthError(minPwLength)
                // The email error is hidden only when the email is valid, so a missing email keeps
                // its error.
                if (emailValid) {
                    view.hideEmailError()
                }
            }
        }
    }

    companion object
}
