/*
 * Shows a list of users by name and decides what a tap on a row does. Rows come straight from the
 * mutable items list, indexed by adapter position. On a tap, the tapped view's component supplies
 * a navigator. If its current activity is a SearchUsersActivity that accepts the user, the user
 * goes back to that screen; otherwise that user's profile opens.
 */
package app.userlist.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem
import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.user.view.SearchUsersActivity

/** The rows of a user list: each user's name; a tapped user is handed back to a screen that asked for one, else their profile opens. */
class UserListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<IxreTixUserItem> = ArrayList()

    /**
     * Every row uses the same layout whatever the view type. RecyclerView.ViewHolder is abstract,
     * so an empty anonymous subclass is enough here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_detail_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.row_title).text = item.name
        holder.itemView.setOnClickListener {
            // The navigator is looked up from the tapped view at tap time, not when the row is
            // bound.
            val navigator = (ComponentProvider.getComponent(it) as AppComponent).provideNavigator()
            // The safe call gives null when the activity is not a SearchUsersActivity, and false
            // when that screen declines the user. Only true stops the profile from opening.
            if ((navigator.activity as? SearchUsersActivity)?.returnUser(item) != true) {
                navigator.activityNavigator.openUserProfile(item.userId)
            }
        }
    }

    override fun getItemCount() = items.size
}
