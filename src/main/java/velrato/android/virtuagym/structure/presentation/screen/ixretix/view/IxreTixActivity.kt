package velrato.android.virtuagym.structure.presentation.screen.ixretix.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The groups and users search screen; the first commit names it only as a navigation target.
 */
class IxreTixActivity : AppCompatActivity() {
    companion object
}
