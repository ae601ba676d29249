package velrato.android.virtuagym.ui.pro

import androidx.appcompat.app.AppCompatActivity

/**
 * The Pro platform upgrade screen; the first commit names it only as a navigation target.
 */
class TorviLioPlatformActivity : AppCompatActivity() {
    companion object
}
