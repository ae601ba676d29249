/*
 * A floating action button tinted in the brand colour that opens quick-action cards over a parent
 * view. The owner first calls setParent; setItems then builds a fresh holder with one card per
 * item, lays it over the parent and keeps the fab on top. dismiss removes the holder. At most one
 * holder is attached at a time.
 */
package velrato.android.virtuagym.structure.presentation.widget.navigationfab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import app.navigation.fab.NavigationFabItemHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.android.synthetic.main.widget_navigation_cards_holder.view.*
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem

/**
 * The home screen's fab in the brand colour. It opens the quick actions as cards over its parent
 * and closes them again.
 */
class BrandAwareNavigationFab(context: Context, attrs: AttributeSet?) : FloatingActionButton(context, attrs) {

    /**
     * Null until setParent; without it setItems builds a holder but attaches nothing.
     */
    var parentView: ViewGroup? = null

    var itemHolder: NavigationFabItemHolder? = null

    init {
        // Read once at construction; the view's context must provide an ActivityComponent for the
        // cast to hold.
        backgroundTintList = ColorStateList.valueOf((ComponentProvider.getComponent(this) as ActivityComponent).applicationComponent.primaryColor().color)
    }

    fun setParent(parent: ViewGroup) {
        parentView = parent
    }

    fun setItems(items: List<NavigationItem>, listener: NavigationFabItemHolder.Listener) {
        // Removes any earlier holder, so calling setItems twice replaces the cards.
        dismiss()
        val holder = NavigationFabItemHolder(context)
        holder.listener = listener
        for (item in items) {
            val card = TextView(context)
            card.setText(item.titleRes)
            // Each card passes its own item to the listener.
            card.setOnClickListener { listener.onItemClicked(item) }
            holder.navigation_list.addView(card)
        }
        itemHolder = holder
        // The holder fills the parent and covers its content.
        parentView?.addView(holder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The fab is redrawn above the holder just added, which would otherwise cover it.
        bringToFront()
    }

    fun dismiss() {
        // Without a parent nothing is removed, but the reference is still cleared.
        itemHolder?.let { parentView?.removeView(it) }
        itemHolder = null
    }
}
