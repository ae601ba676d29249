/*
 * Shows the developer settings form. On creation it builds the state object, giving it a marker
 * and the user details from the application component, then fills three text fields from shared
 * preferences and attaches a watcher to each one.
 */
package velrato.android.common.structure.presentation.screen.devsettings.view

import android.os.Bundle
import app.devsettings.listener.ActAsUserIdWatcher
import app.devsettings.listener.ServerIdWatcher
import app.devsettings.listener.TestAccountClubIdWatcher
import app.devsettings.marker.DevSettingsMarker
import app.devsettings.state.DevSettingsState
import common.AppBase
import kotlinx.android.synthetic.main.activity_dev_settings.*
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The developer settings: the test server, the user to act as and the test account's club, each
 * stored as it is typed.
 */
class DevSettingsActivity : BaseActivity() {

    lateinit var presenter: DevSettingsState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_settings)
        presenter = DevSettingsState()
        presenter.marker = DevSettingsMarker()
        presenter.userDetails = AppBase.instance.applicationComponent.userDetails

        val prefs = AppBase.prefs.sharedPreferences
        devsettings_server_id.setText(prefs.getString("dev.test_server_id", ""))
        // Values of 0 or below, including the default when nothing is stored, show as an empty
        // field; a stored 1234 shows as "1234".
        devsettings_act_as_user_id.setText(prefs.getInt("dev.act_as_user_id", 0).takeIf { it > 0 }?.toString() ?: "")
        devsettings_test_account_club_id.setText(prefs.getLong("test_account_club_id", 0L).takeIf { it > 0 }?.toString() ?: "")
        // The watchers are added after setText, so filling the fields here does not trigger them.
        devsettings_server_id.addTextChangedListener(ServerIdWatcher(this))
        devsettings_act_as_user_id.addTextChangedListener(ActAsUserIdWatcher(this))
        devsettings_test_account_club_id.addTextChangedListener(TestAccountClubIdWatcher(this))
    }

    companion object
}
