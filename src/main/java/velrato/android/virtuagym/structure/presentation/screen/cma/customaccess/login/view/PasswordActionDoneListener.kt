package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view

/** The password field's done action logs in, as the sign-in button does. */
class PasswordActionDoneListener(private val activity: CmaCustomLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.onLoginClicked()
    }
}
