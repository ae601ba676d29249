package app.fit.member.structure.ui.screen.coach.home.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The coach home screen; the first commit names it only as a navigation target.
 */
class CoachHomeActivity : AppCompatActivity() {
    companion object
}
