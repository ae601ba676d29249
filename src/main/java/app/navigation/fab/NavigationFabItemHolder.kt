/*
 * Builds an overlay of navigation cards with a blurred background. On construction it reads the
 * user details from the activity component and inflates the layout. The blur is hidden, and the
 * blur, overlay and question views start fully transparent. It then pads the list above the bottom
 * bars. listener is lateinit and must be set by the owner. Taps on holder go to a
 * NavigationFabClickListener built with this view.
 */
package app.navigation.fab

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.structure.domain.UserDetails
import app.ui.view.getNavigationBarHeight
import app.ui.view.gone
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem

import kotlinx.android.synthetic.main.widget_navigation_cards_holder.view.*

class NavigationFabItemHolder(context: Context) : ConstraintLayout(context) {
    lateinit var userDetails: UserDetails

    lateinit var listener: Listener

    interface Listener {
        fun onItemClicked(item: NavigationItem)
        fun onBackgroundClicked()
    }

    init {
        // This cast throws if the component found for this view is not an ActivityComponent.
        userDetails = (ComponentProvider.getComponent(this) as ActivityComponent).userDetails()

        View.inflate(context, R.layout.widget_navigation_cards_holder, this)
        navigation_blur.setBlurRadius(10F)
        navigation_blur.gone()

        navigation_blur.alpha = 0F
        overlay_view.alpha = 0F
        navigation_question.alpha = 0F

        val bottomNavigationBarHeight = getNavigationBarHeight(context)
        val hasSelectedClient = userDetails.hasSelectedClient()
        // Example: with a 48px navigation bar, a 40px client bar and an existing bottom padding of
        // 16, the list gets 104px of bottom padding.
        val clientBarHeight = if (hasSelectedClient) {
            resources.getDimension(R.dimen.selected_client_bar_height).toInt()
        } else {
            0
        }

        // Keeps the list above the navigation bar and, when shown, the selected client bar.
        navigation_list.apply {
            setPadding(paddingLeft, paddingTop, paddingRight,
                bottomNavigationBarHeight + clientBarHeight + navigation_list.paddingBottom)
        }

        holder.setOnClickListener(NavigationFabClickListener(this))

        // setOnClickListener makes a view clickable, so this line must come after it to leave
        // holder not clickable at start.
        holder.isClickable = false
    }

    companion object
}
