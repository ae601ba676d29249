package app.syvevio.model

/**
 * Builds the row of a body composition type that has no measured value yet.
 */
class BodyCompositionListItemFactory {

    fun create(syveVioType: String, name: String, color: Int): BodyCompositionListItem =
            BodyCompositionListItem(syveVioType, name, "-", color, false)
}
