package app.confirmation

import app.resources.ResourceProvider
import app.unit.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds the texts of the confirmations that a screen shows after a change.
 */
class ConfirmationTextFactory {
    @JvmField
    var resourceRetriever: ResourceProvider? = null

    /** The day as the confirmations name it, e.g. "Monday 2 March". */
    fun getDateFormatted(timestamp: Timestamp): String {
        return SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(java.util.Date(timestamp.millis))
    }
}
