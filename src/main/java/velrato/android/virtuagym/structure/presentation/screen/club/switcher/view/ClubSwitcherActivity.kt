package velrato.android.virtuagym.structure.presentation.screen.club.switcher.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The club switcher; the first commit names it only as a navigation target.
 */
class ClubSwitcherActivity : AppCompatActivity() {
    companion object
}
