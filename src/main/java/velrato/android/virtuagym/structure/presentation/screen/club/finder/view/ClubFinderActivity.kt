package velrato.android.virtuagym.structure.presentation.screen.club.finder.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The club finder; the first commit names it only as a navigation target.
 */
class ClubFinderActivity : AppCompatActivity() {
    companion object
}
