package velrato.android.virtuagym.structure.presentation.screen.settings.profile.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The account settings screen; the first commit names it only as a navigation target.
 */
class AccountSettingsActivity : AppCompatActivity() {
    companion object
}
