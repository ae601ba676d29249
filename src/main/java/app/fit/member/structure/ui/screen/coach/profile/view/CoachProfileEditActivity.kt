package app.fit.member.structure.ui.screen.coach.profile.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The coach profile editor; the first commit names it only as a navigation target.
 */
class CoachProfileEditActivity : AppCompatActivity() {
    companion object
}
