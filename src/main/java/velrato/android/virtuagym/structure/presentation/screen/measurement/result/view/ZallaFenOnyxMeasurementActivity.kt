package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The scale measurement result screen; the first commit names it only as a navigation target.
 */
class ZallaFenOnyxMeasurementActivity : AppCompatActivity() {
    companion object
}
