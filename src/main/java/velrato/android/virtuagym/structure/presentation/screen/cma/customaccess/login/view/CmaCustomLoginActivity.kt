/*
 * Shows a login form, pre-filled from registration info passed in the launching intent, for
 * connecting an existing account, and hands all decisions to the injected presenter. onCreate
 * highlights the email and club name in the explanation text and configures the two input fields
 * and three buttons. It then attaches itself to the presenter, which calls back through the View
 * methods below to read the inputs, show errors and dialogs, build access settings or cancel.
 * Resume and pause are forwarded to the presenter so it can follow the screen's lifecycle.
 */
package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.domain.branding.PrimaryColor
import app.ui.view.addSystemBottomPadding
import app.ui.view.setOnClickListenerWithClickGuard
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.input.EmojiInputFilter
import velrato.android.common.structure.presentation.widget.input.InputFilterType
import velrato.android.common.structure.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.structure.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.structure.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.structure.presentation.widget.text.BrandAwareTextView
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import app.ui.picker.DialogFactory
import velrato.android.features.core.injection.module.activity.screen.compose.post.ComposePostModule
import app.activity.cardio.data.ComponentProvider
import app.branding.AppBranding
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.presenter.CmaCustomLoginPresenter
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import javax.inject.Inject

/**
 * A login screen where an already created account can be connected.
 */
class CmaCustomLoginActivity : BaseActivity(), CmaCustomLoginPresenter.View {

    /**
     * Intent extra keys. EXTRA_ACCOUNT_CONNECTION carries the serialized registration info both
     * into this screen and back out in the cancel result.
     */
    companion object {
        private const val EXTRA_ACCOUNT_CONNECTION = "extra_account_connection"
        private const val EXTRA_USE_GOOGLE_SMART_LOCK = "extra_use_google_smart_lock"
    }

    /**
     * Gets this activity as its view at the end of onCreate and drives the screen from then on.
     */
    @Inject lateinit var presenter: CmaCustomLoginPresenter

    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Text color used for the highlighted email and club name spans.
     */
    @Inject lateinit var primaryColor: PrimaryColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set and dependencies injected before any view lookup or use of
        // primaryColor and presenter below, because reading a lateinit property before injection
        // throws.
        setContentView(R.layout.activity_cma_connect_login)

        (ComponentProvider.getComponent(this) as AppComponent).inject(this)

        ComposePostModule(this)

        // The same toolbar serves as the action bar and as the host of the back arrow.
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.login_and_connect)

        setNavigationBarColor(R.color.white)

        // Pads the scroll view by the system bottom inset so the lowest button is not hidden
        // behind the navigation bar.
        findViewById<ScrollView>(R.id.scroll_view).addSystemBottomPadding()

        // The extra must be present, because the non-null cast in getAccountConnectionData throws
        // on a missing extra.
        val accountConnectionData = getAccountConnectionData()

        val email = accountConnectionData.email
        val accountName = accountConnectionData.clubName
        val explanationText = getString(R.string.connect_login_explanantion, email, accountName)
        val startIndexOfEmailsRegion = explanationText.indexOf(email)
        val startIndexOfClubNameRegion = explanationText.indexOf(accountName)

        val spannableExplanationText = SpannableString(explanationText)
        // Exclusive-exclusive spans do not grow to cover text inserted at their edges, so only the
        // exact email and club name characters are colored.
        spannableExplanationText.setSpan(ForegroundColorSpan(primaryColor.color), startIndexOfEmailsRegion,
                startIndexOfEmailsRegion + email.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableExplanationText.setSpan(ForegroundColorSpan(primaryColor.color), startIndexOfClubNameRegion,
                startIndexOfClubNameRegion + accountName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.connecting_text).text = spannableExplanationText


        val accountConnectionData2 = getAccountConnectionData()
        // The email field allows at most 60 characters, filtered for email input, and starts with
        // the email from the registration info. Pressing done on the keyboard goes to
        // EmailActionDoneListener.
        findViewById<RoundedCornersInputEditText>(R.id.email_edit_text).run {
            setInputFilters(EmojiInputFilter(InputFilterType.EMAIL),
                    InputFilter.LengthFilter(60))
            setInputTypes(InputTypedEditText.InputType.EMAIL)
            setInputText(accountConnectionData2.email)
            setOnActionDoneListener(EmailActionDoneListener(this@CmaCustomLoginActivity))
        }

        // The password field allows at most 30 characters with no emoji, masked as a password, and
        // is pre-filled with the stored password.
        findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).run {
            setInputFilters(EmojiInputFilter(InputFilterType.NO_EMOJI),
                    InputFilter.LengthFilter(30))
            setInputTypes(InputTypedEditText.InputType.PASSWORD)
            setInputText(accountConnectionData2.password)
            setOnActionDoneListener(PasswordActionDoneListener(this@CmaCustomLoginActivity))
        }

        // 0: sign in, 1: forgot password, 2: create new account
        findViewById<BrandAwareRoundedButton>(R.id.sign_in_button).setOnClickListenerWithClickGuard(LoginClickListener(
                0, this@CmaCustomLoginActivity))

        // The same listener type serves all three buttons and tells them apart only by the integer
        // code listed above.
        findViewById<BrandAwareTextView>(R.id.forgot_password_button).setOnClickListenerWithClickGuard(LoginClickListener(
                1, this@CmaCustomLoginActivity))

        findViewById<BrandAwareRoundedButton>(R.id.create_new_account_button).setOnClickListenerWithClickGuard(LoginClickListener(
                2, this@CmaCustomLoginActivity))

        // The view is assigned before onViewCreated, so the presenter can call back into this
        // activity straight away.
        presenter.view = this
        presenter.onViewCreated()
    }

    /**
     * Read both in onCreate and when building the cancel result, so the same object goes back to
     * the caller.
     */
    override fun getAccountConnectionData(): CmaCustomRegistrationInfo =
            intent.getSerializableExtra(EXTRA_ACCOUNT_CONNECTION) as CmaCustomRegistrationInfo

    override fun createAccessSettings(): AccessPresenter.Settings {
        val intent: Intent = intent
        // Defaults to true when the caller did not set the extra.
        val useGoogleSmartLock = intent.getBooleanExtra(EXTRA_USE_GOOGLE_SMART_LOCK, true)
        var enableGoogleSmartLock = false

        if (useGoogleSmartLock) {
            // Smart Lock is on only when requested, app branding is disabled and Play services
            // report SUCCESS. With the extra set to false it stays off whatever the other two
            // conditions are.
            enableGoogleSmartLock = !AppBranding.enabled && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        }

        // The Smart Lock defaults are set only when it is enabled and are otherwise left as they
        // were. Auto preload is set to true in every case.
        val settingsBuilder = AccessPresenter.Settings
        if (enableGoogleSmartLock) {
            settingsBuilder.defaultGoogleSmartLockSavingEnabled = true
            settingsBuilder.defaultGoogleSmartLockAutoLoginEnabled = true
        }
        settingsBuilder.defaultAutoPreloadEnabled = true
        return settingsBuilder.build()
    }

    override fun finishWithCancelResult() {
        // Puts the unchanged registration info back into the intent so the caller gets it along
        // with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, intent.putExtra(EXTRA_ACCOUNT_CONNECTION, getAccountConnectionData()))
        finish()
    }

    /**
     * Each finish, including the cancel path, plays the slide-out-to-right transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showErrorDialog(messageId: Int) {
        dialogFactory.createOkDialogWithMessage(messageId).show()
    }

    override fun showNetworkErrorMessage() {
        dialogFactory.createOkDialog(getString(R.string.signuplogin_error_network),
                getString(R.string.signuplogin_error_network_message))
                .show()
    }

    /**
     * Returns the field's current text, which may differ from the pre-filled value.
     */
    override fun getEmail(): String = findViewById<RoundedCornersInputEditText>(R.id.email_edit_text).inputText

    override fun getPassword(): String = findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).inputText

    override fun showInvalidEmailError() {
        findViewById<RoundedCornersInputEditText>(R.id.email_edit_text).showError()
    }

    override fun showInvalidPasswordError() {
        findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).showError()
    }

    /**
     * Clears the error state of both fields together.
     */
    override fun hideAllErrors() {
        findViewById<RoundedCornersInputEditText>(R.id.email_edit_text).hideError()
        findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).hideError()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The screen is tracked again on every resume, after the presenter has been told.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CMA_LOGIN_CONNECT)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume so the presenter can stop its work while the screen is paused.
        presenter.onPause()
    }
}
