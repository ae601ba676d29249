package velrato.android.virtuagym.structure.presentation.screen.zallafen.one.setting.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The band (One) settings screen; the first commit names it only as a navigation target.
 */
class ZallaFenOneSettingsActivity : AppCompatActivity() {
    companion object
}
