package velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The scale's measuring screen; the first commit names it only as a navigation target.
 */
class ZallaFenOnyxMeasureActivity : AppCompatActivity() {
    companion object
}
