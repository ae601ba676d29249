package app.fit.member.structure.ui.screen.coach.client.overview.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The client invitation screen; the first commit names it only as a navigation target.
 */
class ClientInvitationActivity : AppCompatActivity() {
    companion object
}
