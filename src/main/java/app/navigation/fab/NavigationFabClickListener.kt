package app.navigation.fab

import android.view.View

/**
 * A tap on the quick actions' background closes them.
 */
class NavigationFabClickListener(val holder: NavigationFabItemHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.listener.onBackgroundClicked()
    }
}
