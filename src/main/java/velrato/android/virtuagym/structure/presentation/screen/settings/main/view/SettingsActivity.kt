/*
 * Inflates the settings layout and gives five rows a click listener each; a tap starts the
 * matching screen with an explicit intent that carries no extras, and nothing comes back as a
 * result.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.support.access.view.GrantAccessActivity
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.settings.help.view.HelpSettingsActivity
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsActivity
import velrato.android.virtuagym.structure.presentation.screen.settings.player.view.PlayerSettingsActivity
import velrato.android.virtuagym.structure.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity

/**
 * The settings screen: a row for each group of settings, which opens that group's screen.
 */
class SettingsActivity : AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        open(R.id.settings_player, PlayerSettingsActivity::class.java)
        open(R.id.settings_privacy, UserPrivacySettingsActivity::class.java)
        open(R.id.settings_help, HelpSettingsActivity::class.java)
        open(R.id.settings_notifications, NotificationSettingsActivity::class.java)
        open(R.id.settings_support_access, GrantAccessActivity::class.java)
    }

    private fun open(rowId: Int, screen: Class<*>) {
        // Each row id has to exist in activity_settings, or the lookup gives null and setting the
        // listener throws; every tap starts a new instance of the screen.
        findViewById<View>(rowId).setOnClickListener { startActivity(Intent(this, screen)) }
    }
}
