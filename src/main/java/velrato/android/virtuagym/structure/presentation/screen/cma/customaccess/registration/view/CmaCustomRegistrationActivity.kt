/*
 * Serves as the registration presenter's view: four input fields, field error markers and OK
 * dialogs. onCreate injects the lateinit fields first, because the lines after it use presenter.
 * It then wires the register button to validateAndSignUp, gives the presenter this view and the
 * shared custom access presenter the app name as the club name, and only then calls setup. Field
 * values are read from the inputs each time the presenter asks. Resume and pause are passed on to
 * the inner access presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.view

import android.os.Bundle
import app.activity.cardio.data.ComponentProvider
import app.ui.picker.DialogFactory
import app.ui.view.setOnClickListenerWithClickGuard
import cma.registration.presenter.CmaCustomRegistrationPresenter
import kotlinx.android.synthetic.main.activity_cma_custom_registration.*
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter

/**
 * Registration with a club member id, email and password (opened by the club access screen's
 * register button when the club registers by member id); hosts [CmaCustomRegistrationPresenter].
 */
class CmaCustomRegistrationActivity : BaseActivity(), CmaCustomRegistrationPresenter.View {

    lateinit var presenter: CmaCustomRegistrationPresenter
    lateinit var dialogFactory: DialogFactory
    lateinit var softKeyboardController: SoftKeyboardController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cma_custom_registration)
        (ComponentProvider.getComponent(this) as AppComponent).inject(this)
        register_button.setOnClickListenerWithClickGuard { presenter.validateAndSignUp() }
        // The view is assigned before setup, so the presenter can reach the screen from then on.
        presenter.view = this
        // The branded app is the club's, so its name is the club's name.
        presenter.customAccessPresenter.clubName = getString(R.string.app_name)
        // setup runs after clubName is set, so the shared presenter starts with the club name
        // already in place.
        presenter.customAccessPresenter.setup(presenter)
    }

    /**
     * These getters read the input on every access, so the presenter gets the current text, not a
     * copy taken at creation.
     */
    override val customId: String get() = custom_id_edit_text.inputText
    override val email: String get() = email_edit_text.inputText
    override val password: String get() = password_edit_text.inputText
    override val passwordConfirmation: String get() = password_confirmation_edit_text.inputText

    override val accessSettings: AccessPresenter.Settings
        get() = AccessPresenter.Settings.apply { defaultAutoPreloadEnabled = true }.build()

    override fun hideKeyboard() = softKeyboardController.hideKeyboard(register_button.windowToken)

    override fun showNoInternetError() {
        dialogFactory.createOkDialog(getString(R.string.signuplogin_error_network), getString(R.string.signuplogin_error_network_message)).show()
    }

    override fun clearErrors() {
        // All four fields are cleared together, so a new attempt starts without markers left from
        // the last one.
        listOf(custom_id_edit_text, email_edit_text, password_edit_text, password_confirmation_edit_text).forEach { it.hideError() }
    }

    /**
     * An empty email and a malformed email mark the same field. Only the presenter's choice of
     * call tells them apart.
     */
    override fun showEmptyEmailError() = email_edit_text.showError()

    override fun showInvalidEmail() = email_edit_text.showError()

    override fun showInvalidPassword() = password_edit_text.showError()

    override fun showPasswordsNotMatching() = password_confirmation_edit_text.showError()

    /**
     * showErrorMessage and showApiError behave the same way: each opens an OK dialog with the
     * given string resource.
     */
    override fun showErrorMessage(messageId: Int) = dialogFactory.createOkDialogWithMessage(messageId).show()

    override fun showApiError(messageId: Int) = dialogFactory.createOkDialogWithMessage(messageId).show()

    /**
     * Lets the presenter prefill the email input.
     */
    override fun fillInEmail(email: String) = email_edit_text.setInputText(email)

    override fun closeScreen() = finish()

    override fun onResume() {
        super.onResume()
        // super runs first, then the inner access presenter learns the screen is visible. onPause
        // mirrors this.
        presenter.customAccessPresenter.accessPresenter.onViewResumed()
    }

    override fun onPause() {
        super.onPause()
        presenter.customAccessPresenter.accessPresenter.onViewPaused()
    }
}
