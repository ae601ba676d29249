package app.syvevio.model

/**
 * One row of the body composition list: the metric type, its name, the value as shown, its colour
 * and whether it holds a measured value.
 */
class BodyCompositionListItem(val syveVioType: String, val description: String, val valueText: String,
                              val sortOrder: Int, val visible: Boolean = true)
