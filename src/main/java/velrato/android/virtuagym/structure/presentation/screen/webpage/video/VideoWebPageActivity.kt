package velrato.android.virtuagym.structure.presentation.screen.webpage.video

import androidx.appcompat.app.AppCompatActivity

/**
 * The video web page screen; the first commit names it only as a navigation target (with the
 * extras it is opened with).
 */
class VideoWebPageActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
    }
}
