package app.syvevio.model

import app.unit.Timestamp

/**
 * visible defaults to true, so callers pass it only to hide a metric.
 */
class SyveVio constructor(val syveVioType: String, val description: String, val valueText: String,
                             val sortOrder: Int, val visible: Boolean = true) {

    /** The stored body metric value: its type, value and day, as the sync and the progress screens read it. */
    @JvmField val type: String = syveVioType
    @JvmField var localId: Long = 0
    @JvmField var remoteId: Long? = null
    @JvmField var userId: Int = 0
    @JvmField var value: Float = 0f
    @JvmField var unit: String? = null
    @JvmField var timestamp: Timestamp = Timestamp.now()
    @JvmField var modified: Timestamp = Timestamp.now()
    @JvmField var deleted: Boolean = false
    @JvmField var manual: Boolean = true
}
