package app.launch

import android.app.Activity
import android.os.Bundle
import app.activity.cardio.data.ComponentProvider
import common.AppBase
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity

/**
 * The app's start: a signed-in user goes home, anyone else to the member access screen (the
 * club-branded one, as the login navigation picks for members).
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppBase.prefs.isUserLoggedIn()) {
            (ComponentProvider.getComponent(this) as ActivityComponent).provideNavigator().openHome()
        } else {
            startActivity(CmaAccessActivity.createIntent(this, null))
        }
        finish()
    }
}
