/*
 * Validates a custom-ID registration form and passes the sign-up to a shared custom-access
 * presenter, while also serving as that presenter's view. validateAndSignUp checks connectivity,
 * custom ID, email, password length and confirmation in that order, and stops at the first
 * failure. Only when every check passes does connectAndSignUp show a loading dialog and call
 * connectAndLogin. Server errors arrive in onResponseErrors, which maps each one to a field error
 * or a message; for an existing user it opens the login screen with the entered data.
 */
package cma.registration.presenter

import android.app.ActivityOptions
import android.content.Intent
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.data.util.EmailUtils
import app.api.error.ApiError
import app.android.common.structure.presentation.base.ScreenPresenter
import velrato.android.common.structure.presentation.transition.TransitionType
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter
import app.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import javax.inject.Inject

class CmaCustomRegistrationPresenter @Inject constructor() : ScreenPresenter(), CmaCustomAccessPresenter.View {
    @Inject
    lateinit var customAccessPresenter: CmaCustomAccessPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    interface View {
        val customId: String

        val email: String

        val password: String

        val passwordConfirmation: String

        fun hideKeyboard()

        val accessSettings: AccessPresenter.Settings

        fun showNoInternetError()

        fun clearErrors()

        fun showEmptyEmailError()

        fun showInvalidEmail()

        fun showInvalidPassword()

        fun showPasswordsNotMatching()

        fun showErrorMessage(messageId: Int)

        fun showApiError(messageId: Int)

        fun fillInEmail(email: String)

        fun closeScreen()
    }

    /**
     * Must be assigned before any method here runs, because every path reads it and reading an
     * unset lateinit property throws.
     */
    lateinit var view: View

    /**
     * Reads the settings from the screen's view each time instead of keeping a copy here.
     */
    override fun getAccessSettings(): AccessPresenter.Settings {
        return view.accessSettings
    }

    override fun onResponseErrors(apiErrors: List<ApiError>) {
        // Every error in the list is handled, so several field errors can show together, and a
        // list holding USER_EXISTS plus another error both navigates and shows that error.
        for (error in apiErrors) {
            when (error) {
                ApiError.INVALID_EMAIL, ApiError.EMAIL_ALREADY_REGISTERED, ApiError.MISSING_EMAIL_PARAMS, ApiError.EMAIL_LENGTH_TOO_SHORT -> view.showInvalidEmail()
                ApiError.PASSWORD_TOO_SHORT, ApiError.PASSWORD_INVALID, ApiError.PASSWORD_LENGTH_TOO_SHORT, ApiError.PASSWORD_LENGTH_TOO_LONG -> view.showInvalidPassword()
                // A missing or different email uses the same call that validateAndSignUp uses for
                // an empty custom ID.
                ApiError.MISSING_EMAIL, ApiError.DIFFERENT_EMAIL -> view.showEmptyEmailError()
                ApiError.POSTALCODE, ApiError.POSTALCODE_INVALID -> view.showErrorMessage(error.messageId)
                ApiError.USER_EXISTS -> {
                    // The account already exists, so let the user log in to connect it
                    val customId = view.customId
                    val clubName = customAccessPresenter.clubName
                    val email = view.email
                    val password = view.password
                    // Bundles the custom ID, club name and typed credentials so the login screen
                    // can connect the existing account without the user retyping them.
                    val registrationInfo = CmaCustomRegistrationInfo(customId, clubName, email, password)
                    val intent = Intent(
                        navigator.activity, CmaCustomLoginActivity::class.java)
                    intent.putExtra("extra_account_connection", registrationInfo)
                    // The login screen is started for a result with request code 31, and it slides
                    // in from the right.
                    navigator.startIntentForResult(
                        intent, 31, ActivityOptions.makeCustomAnimation(navigator.activity,
                        TransitionType.PUSH_IN_FROM_RIGHT.enterAnim, TransitionType.PUSH_IN_FROM_RIGHT.exitAnim).toBundle())
                }
                else -> view.showApiError(error.messageId)
            }
        }
    }

    /**
     * The checks run cheapest-first and each failure returns at once, so the user sees only one
     * validation message per attempt.
     */
    fun validateAndSignUp() {
        if (!networkDetector.isConnected) {
            view.showNoInternetError()
            return
        } else {
            // Clears messages from the previous attempt so stale errors don't stay next to fields
            // that are now valid.
            view.clearErrors()
            // An empty custom ID is reported through the email-error call, not a separate
            // custom-ID message.
            if (view.customId.isEmpty()) {
                view.showEmptyEmailError()
                return
            }
            val email = view.email
            if (email.isEmpty() || !EmailUtils.isValidEmail(email)) {
                view.showInvalidEmail()
                return
            }

            val password = view.password
            // The accepted length is 6 to 30 inclusive: 5 or 31 characters fail, while 6 and 30
            // pass.
            if (password.length < 6 || password.length > 30) {
                view.showInvalidPassword()
                return
            }

            if (!validateConfirmationPassword()) {
                return
            }

            connectAndSignUp()
        }
    }

    private fun validateConfirmationPassword(): Boolean {
        // This is an exact string comparison, so a difference in case or a trailing space counts
        // as not matching.
        return if (view.password != view.passwordConfirmation) {
            view.showPasswordsNotMatching()
            false
        } else {
            true
        }
    }

    private fun connectAndSignUp() {
        // The fields are read again from the view here, not passed in from the validation step.
        val email = view.email
        val password = view.password
        val customId = view.customId

        customAccessPresenter.accessView.showLoadingDialog(R.string.signing_up)

        // Detaches any listener left on the shared access presenter before the connect call
        // starts.
        customAccessPresenter.accessPresenter.listener = null

        customAccessPresenter.connectAndLogin(email, password, customId, false)
    }

    companion object
}
