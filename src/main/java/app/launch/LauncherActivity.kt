package app.launch

import android.app.Activity
import android.os.Bundle
import app.activity.cardio.data.ComponentProvider
import common.AppBase
import velrato.android.virtuagym.injection.component.ActivityComponent

/**
 * The app's start: a signed-in user goes home, anyone else to the login screen, both through the
 * activity navigator.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigator = (ComponentProvider.getComponent(this) as ActivityComponent).provideActivityNavigator()
        if (AppBase.prefs.isUserLoggedIn()) {
            navigator.openHome()
        } else {
            navigator.openLogin(null, false)
        }
        finish()
    }
}
