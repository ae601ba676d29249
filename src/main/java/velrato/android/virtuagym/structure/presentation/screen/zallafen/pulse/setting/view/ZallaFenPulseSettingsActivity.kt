package velrato.android.virtuagym.structure.presentation.screen.zallafen.pulse.setting.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The heart-rate sensor settings screen; the first commit names it only as a navigation target.
 */
class ZallaFenPulseSettingsActivity : AppCompatActivity() {
    companion object
}
