package velrato.android.virtuagym.structure.presentation.screen.activity.browser.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity browser; the first commit names it only as a navigation target.
 */
class ActivityBrowserActivity : AppCompatActivity() {
    companion object
}
