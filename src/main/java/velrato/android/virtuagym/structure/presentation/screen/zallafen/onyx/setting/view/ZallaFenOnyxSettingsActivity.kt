package velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The scale settings screen; the first commit names it only as a navigation target.
 */
class ZallaFenOnyxSettingsActivity : AppCompatActivity() {
    companion object
}
