/*
 * Renders a login screen with email and password fields, login, register, forgot-password and
 * developer-settings buttons, and a tappable agreement text, and serves as the view for
 * CmaAccessPresenter. onCreate inflates the layout, injects the presenter and helpers, styles the
 * controls and wires each click before calling presenter.setup, so the presenter starts only once
 * views and listeners exist. The presenter reads input and feature flags back through the View
 * methods and shows or hides the register and developer-settings buttons. Pause and resume are
 * forwarded to it, and results from other screens are answered with message dialogs.
 */
package velrato.android.virtuagym.structure.presentation.screen.access.cma.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod

import androidx.core.view.ViewCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsEvent
import velrato.android.common.structure.data.analytics.AnalyticsParam
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController
import app.widget.text.AgreementSpanGenerator
import app.ui.view.getStatusBarHeight
import app.ui.view.gone
import app.ui.view.setOnActionDoneListener
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.show
import app.ui.picker.DialogFactory
import app.activity.cardio.data.ComponentProvider
import app.branding.AppBranding
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.access.cma.presenter.CmaAccessPresenter
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter

import javax.inject.Inject
import unnamed.CmaAccessClickFunction

import kotlinx.android.synthetic.main.activity_access_cma.*

class CmaAccessActivity : BaseActivity(), CmaAccessPresenter.View {

    companion object {
        /**
         * Builds the launch intent; the message is stored under "extra_logged_message" even when
         * it is null.
         */
        fun createIntent(context: Context, loggedMessage: String?): Intent {
            return Intent(context, CmaAccessActivity::class.java).apply {
                putExtra("extra_logged_message", loggedMessage)
            }
        }
    }

    @Inject
    lateinit var presenter: CmaAccessPresenter
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController
    @Inject
    lateinit var dialogFactory: DialogFactory

    // Each registration option is read from a boolean resource, so the app's resources fix what
    // the presenter can offer, not runtime state.
    override fun isCustomIdRegistrationEnabled(): Boolean {
        return resources.getBoolean(R.bool.custom_id_registration_enabled)
    }

    override fun isEmailRegistrationEnabled(): Boolean {
        return resources.getBoolean(R.bool.email_registration_enabled)
    }

    override fun isWebPageRegistrationEnabled(): Boolean {
        return resources.getBoolean(R.bool.web_page_registration_enabled)
    }

    // Returns the raw field text with no trimming; an empty field yields an empty string.
    override fun getEmailInput(): String {
        return email.text.toString()
    }

    override fun getPasswordInput(): String {
        return password.text.toString()
    }

    // Smart Lock saving and auto-login are turned on only when all three checks pass: the intent's
    // "extra_use_google_smart_lock" flag (true when absent), branding disabled, and Play services
    // reporting SUCCESS. For example, an intent without the extra, on a device with Play services
    // and branding off, enables both; missing or outdated Play services leaves both unset here.
    // Auto-preload is set in every case before build.
    override fun getAccessSettings(): AccessPresenter.Settings {
        return AccessPresenter.Settings
                .apply {
                    val useGoogleSmartLock = intent.getBooleanExtra("extra_use_google_smart_lock", true)
                            && !AppBranding.enabled
                            && GoogleApiAvailability.getInstance()
                                    .isGooglePlayServicesAvailable(this@CmaAccessActivity) == ConnectionResult.SUCCESS
                    if (useGoogleSmartLock) {
                        defaultGoogleSmartLockSavingEnabled = true
                        defaultGoogleSmartLockAutoLoginEnabled = true
                    }
                    defaultAutoPreloadEnabled = true
                }
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_access_cma)

        (ComponentProvider.getComponent(this) as AppComponent).inject(this)

        ViewCompat.setBackgroundTintList(email, ColorStateList.valueOf(Color.WHITE))
        ViewCompat.setBackgroundTintList(password, ColorStateList.valueOf(Color.WHITE))
        ViewCompat.setBackgroundTintList(login_button, ColorStateList.valueOf(Color.WHITE))
        ViewCompat.setBackgroundTintList(register_button, ColorStateList.valueOf(Color.WHITE))

        // Adds the status bar height to the layout's top padding so the content starts below the
        // status bar.
        screen_root.setPadding(
                screen_root.paddingLeft,
                screen_root.paddingTop + resources.getStatusBarHeight(),
                screen_root.paddingRight,
                screen_root.paddingBottom
        )
        setStatusBarColor()
        setNavigationBarColor(R.color.black)

        // The keyboard's done action on the password field triggers the same login as the button.
        password.setOnActionDoneListener { presenter.onLoginClicked() }

        // The agreement text carries clickable spans that call the presenter; the
        // LinkMovementMethod set below is what makes those spans react to taps.
        val agreement = AgreementSpanGenerator.createAgreementText(
                this,
                { presenter.onPrivacyPolicyClicked() },
                { presenter.onPrivacyPolicyClicked() },
                { presenter.onTermsOfUseClicked() }
        )
        agreement_of_use.text = agreement
        agreement_of_use.highlightColor = Color.parseColor("#11000000")
        agreement_of_use.movementMethod = LinkMovementMethod.getInstance()

        login_button.setOnClickListenerWithClickGuard { presenter.onLoginClicked() }
        // Register clicks go to CmaAccessClickFunction with 1 and this activity, not straight to
        // the presenter.
        register_button.setOnClickListenerWithClickGuard { CmaAccessClickFunction(1, this).invoke(it) }
        forgot_password_button.setOnClickListenerWithClickGuard { presenter.onForgotPasswordClicked() }
        dev_settings_button.setOnClickListenerWithClickGuard { presenter.onDevSettingsClicked() }

        // setup runs last so the presenter sees a fully wired view.
        presenter.setup(this)
    }

    override fun showRegisterButton() {
        register_button.show()
    }

    override fun hideRegisterButton() {
        register_button.gone()
    }

    override fun hideDevSettings() {
        dev_settings_button.gone()
    }

    override fun hideSoftKeyboard() {
        // The !! throws if the form view is not in the layout; the keyboard is hidden through the
        // form's window token.
        softKeyboardController.hideKeyboard(email_access_form!!.windowToken)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes 22 and 23 are handled, and only with RESULT_OK; any other code or a
        // cancelled result shows nothing.
        when (requestCode) {
            22
                    -> {
                if (resultCode == Activity.RESULT_OK) {
                    dialogFactory.createMessageDialog(
                            title = R.string.account_unlocked_title,
                            message = R.string.account_unlocked_message
                    ).show()
                }
            }
            23
                    -> {
                // A successful result shows a signup dialog and logs a signup event with method
                // "email".
                if (resultCode == Activity.RESULT_OK) {
                    dialogFactory.createMessageDialog(
                            title = R.string.signuplogin_success,
                            message = R.string.alternative_signup_success_message
                    ).show()

                    val analyticsAttributes = AnalyticsData().apply {
                        put(AnalyticsParam.METHOD, "email")
                    }
                    presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_SIGNUP_SUCCESSFUL, analyticsAttributes)
                }
            }
        }
        // super runs after the branches so the base class still receives every result, handled
        // here or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
