package velrato.android.virtuagym.structure.presentation.screen.ixretix._page.user.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The user search screen; the first commit names it only as a navigation target.
 */
class SearchUsersActivity : AppCompatActivity() {
    companion object
}
