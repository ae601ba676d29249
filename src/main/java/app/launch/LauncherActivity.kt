package app.launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.activity.cardio.data.ComponentProvider
import common.AppBase
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity

/**
 * The app's start: a signed-in user goes home, anyone else to the access screen.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppBase.prefs.isUserLoggedIn()) {
            (ComponentProvider.getComponent(this) as ActivityComponent).provideNavigator().openHome()
        } else {
            startActivity(Intent(this, AccessActivity::class.java))
        }
        finish()
    }
}
