/*
 * Holds one checkbox setting and four optional listeners that every diary day row shares, and
 * hands itself to each new view holder it builds.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View
import app.unit.Weight
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder

/**
 * The settings and listeners that each diary day activity row is created with.
 */
class ActivityDiaryDayItemViewHolderBuilder(
    val checkboxEnabled: Boolean,
    val itemClickedListener: ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem>?,
    val checkBoxClickedListener: ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityDiaryDayItem>?,
    val thumbnailListener: OnThumbnailClickedListener?,
    val noteListener: OnNoteClickedListener?
) {
    /**
     * Passing this rather than single fields lets the holder read whichever setting or listener it
     * needs, each of the listeners possibly null.
     */
    fun build(itemView: View) = ActivityDiaryDayItemViewHolder(itemView, this)

    /**
     * Both callbacks receive the view holder rather than the item.
     */
    interface OnThumbnailClickedListener {
        fun onThumbnailClicked(viewHolder: ActivityDiaryDayItemViewHolder)
    }

    interface OnNoteClickedListener {
        fun onNoteClicked(viewHolder: ActivityDiaryDayItemViewHolder)
    }
}

/** A set's weight as the row shows it. */
fun Weight.toFormattedString(): String = formattedValue
