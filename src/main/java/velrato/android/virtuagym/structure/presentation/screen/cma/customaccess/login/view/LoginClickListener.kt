package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view

import android.view.View

/** The login screen's buttons: 0 sign in, 1 forgot password, 2 create new account. */
class LoginClickListener(private val id: Int, private val activity: CmaCustomLoginActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        when (id) {
            0 -> activity.presenter.onLoginClicked()
            1 -> activity.presenter.onForgotPasswordClicked()
            else -> activity.presenter.onCreateNewAccountClicked()
        }
    }
}
