package velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.create.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The check-in barcode create screen; the first commit names it only as a navigation target.
 */
class CheckInCheckInBarcodeCreateActivity : AppCompatActivity() {
    companion object
}
