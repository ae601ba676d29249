package velrato.android.virtuagym.structure.presentation.screen.zallafen.go.setting.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The band (Go) settings screen; the first commit names it only as a navigation target.
 */
class ZallaFenGoSettingsActivity : AppCompatActivity() {
    companion object
}
