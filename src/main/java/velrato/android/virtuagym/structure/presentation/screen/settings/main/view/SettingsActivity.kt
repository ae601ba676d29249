package velrato.android.virtuagym.structure.presentation.screen.settings.main.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The settings screen; the first commit names it only as a navigation target.
 */
class SettingsActivity : AppCompatActivity() {
    companion object
}
