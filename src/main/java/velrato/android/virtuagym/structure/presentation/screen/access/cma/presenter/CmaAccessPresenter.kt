/*
 * Drives the club-branded login screen. setup stores the view, connects the shared access view to
 * the access presenter with the view's settings, and shows the register button only when a
 * registration route is on. Taps go on to the access presenter or the navigator, and resume and
 * pause are forwarded so the access presenter follows the screen's lifecycle. All lateinit fields
 * must be set before setup, and setup must run before onLoginClicked reads the view.
 */
package velrato.android.virtuagym.structure.presentation.screen.access.cma.presenter

import app.access.view.AccessView
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter

/**
 * The club-branded access screen: logs in through the access presenter and offers the
 * registration routes the club has turned on.
 */
class CmaAccessPresenter {

    interface View {
        fun isCustomIdRegistrationEnabled(): Boolean
        fun isEmailRegistrationEnabled(): Boolean
        fun isWebPageRegistrationEnabled(): Boolean
        fun getEmailInput(): String
        fun getPasswordInput(): String
        fun getAccessSettings(): AccessPresenter.Settings
        fun showRegisterButton()
        fun hideRegisterButton()
        fun hideDevSettings()
        fun hideSoftKeyboard()
    }

    lateinit var view: View
    lateinit var navigator: Navigator
    lateinit var accessPresenter: AccessPresenter
    lateinit var accessView: AccessView
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    fun setup(view: View) {
        this.view = view
        accessView.onActivityCreated(accessPresenter, view.getAccessSettings())
        // One enabled route is enough to show the button; with all three off it is hidden.
        if (view.isWebPageRegistrationEnabled() || view.isCustomIdRegistrationEnabled() || view.isEmailRegistrationEnabled()) {
            view.showRegisterButton()
        } else {
            view.hideRegisterButton()
        }
        view.hideDevSettings()
    }

    fun onLoginClicked() {
        view.hideSoftKeyboard()
        accessPresenter.onLogin(view.getEmailInput(), view.getPasswordInput())
    }

    fun onBackClicked() {
        // Back closes the hosting activity directly, without going through the access presenter.
        navigator.activity.finish()
    }

    fun onForgotPasswordClicked() {
        navigator.openPasswordReset()
    }

    fun onDevSettingsClicked() {
        navigator.openDevSettings()
    }

    fun onTermsOfUseClicked() {
        navigator.openTermsAndConditions()
    }

    fun onPrivacyPolicyClicked() {
        navigator.openPrivacyStatement()
    }

    fun onResume() {
        accessPresenter.onViewResumed()
    }

    fun onPause() {
        accessPresenter.onViewPaused()
    }
}
