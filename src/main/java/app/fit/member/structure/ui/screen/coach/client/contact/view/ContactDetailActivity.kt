package app.fit.member.structure.ui.screen.coach.client.contact.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The client contact detail screen; the first commit names it only as a navigation target.
 */
class ContactDetailActivity : AppCompatActivity() {
    companion object
}
