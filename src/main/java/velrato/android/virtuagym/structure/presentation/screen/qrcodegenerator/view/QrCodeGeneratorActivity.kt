package velrato.android.virtuagym.structure.presentation.screen.qrcodegenerator.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The QR check-in code screen; the first commit names it only as a navigation target.
 */
class QrCodeGeneratorActivity : AppCompatActivity() {
    companion object
}
