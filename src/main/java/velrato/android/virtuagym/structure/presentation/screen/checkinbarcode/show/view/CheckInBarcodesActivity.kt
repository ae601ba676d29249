package velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The check-in barcodes screen; the first commit names it only as a navigation target.
 */
class CheckInBarcodesActivity : AppCompatActivity() {
    companion object
}
