package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The stream item detail screen; the first commit names it only as a navigation target.
 */
class StreamItemDetailActivity : AppCompatActivity() {
    companion object
}
