package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The connected devices overview; the first commit names it only as a navigation target.
 */
class ConnectionOverviewActivity : AppCompatActivity() {
    companion object
}
