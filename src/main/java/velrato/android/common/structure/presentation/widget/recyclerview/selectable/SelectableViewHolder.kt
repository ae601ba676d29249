package velrato.android.common.structure.presentation.widget.recyclerview.selectable

/**
 * A list row that shows whether its item is selected; rebinds that state alone.
 */
interface SelectableViewHolder {
    fun bindSelection()
}
