package community.compose.adapter

import android.view.View
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent

/** A tap on the compose item's card opens the compose screen. */
class CommunityCardClickListener(
    private val holder: CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        (ComponentProvider.getComponent(holder.itemView) as ActivityComponent).activityNavigator().openComposePost()
    }
}
