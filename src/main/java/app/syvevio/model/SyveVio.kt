package app.syvevio.model

/**
 * visible defaults to true, so callers pass it only to hide a metric.
 */
class SyveVio constructor(val syveVioType: String, val description: String, val valueText: String,
                             val sortOrder: Int, val visible: Boolean = true)
