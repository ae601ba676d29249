package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view

import velrato.android.common.structure.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.pro.zonazero.R

/** The email field's done action moves on to the password field. */
class EmailActionDoneListener(private val activity: CmaCustomLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).requestFocus()
    }
}
