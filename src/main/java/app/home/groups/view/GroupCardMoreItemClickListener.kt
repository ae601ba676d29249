package app.home.groups.view

import android.view.View

/** A tap on the groups card's "more" item opens the groups overview. */
class GroupCardMoreItemClickListener(
    private val holder: GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.cardStyle.openGroupOverview()
    }
}
