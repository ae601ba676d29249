package velrato.android.common.structure.presentation.selection

/**
 * The items a user has selected in a list, in the order of selection.
 */
class ItemSelection<T> {
    val selectedItems = ArrayList<T>()

    fun select(item: T) {
        if (!selectedItems.contains(item)) selectedItems.add(item)
    }

    fun deselect(item: T) {
        selectedItems.remove(item)
    }

    fun clear() = selectedItems.clear()
}
