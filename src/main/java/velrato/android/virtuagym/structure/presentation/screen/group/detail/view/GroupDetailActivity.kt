package velrato.android.virtuagym.structure.presentation.screen.group.detail.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The group detail screen; the first commit names it only as a navigation target.
 */
class GroupDetailActivity : AppCompatActivity() {
    companion object
}
