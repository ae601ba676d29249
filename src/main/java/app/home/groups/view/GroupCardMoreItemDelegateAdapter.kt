/*
 * Creates and binds the square "more" card. Each holder injects its accent color from the view's
 * component. Creation sizes the view from the parent's measured width. Binding sets the icon and
 * title, a dashed accent-colored border and a click listener that receives the holder.
 */
package app.home.groups.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity.cardio.data.injection.view.provider.componentProvider
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.inflate
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView
import velrato.android.common.structure.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.injection.component.ActivityComponent2
import velrato.android.virtuagym.pro.zonazero.R
import app.deeplink.ActivityNavigator
import app.ui.ViewIds
import javax.inject.Inject

class GroupCardMoreItemDelegateAdapter : ViewTypeDelegateAdapter {

    /**
     * Injection runs in init, so accentColor is set before onBindViewHolder reads it. The view's
     * componentProvider must be an ActivityComponent2, or the cast throws.
     */
    inner class GroupCardMoreItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject
        lateinit var accentColor: AccentColor
        @Inject
        lateinit var cardStyle: ActivityNavigator
        init {
            val permissionComponent = view.componentProvider as ActivityComponent2
            permissionComponent.inject(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_action_explore_item)
        // Width and height both take 42.5% of the parent's measured width; for example, a 1000 px
        // parent gives a 425 px square. An unmeasured parent yields 0.
        val fixedSide = (parent.measuredWidth * 0.425f).toInt()
        view.layoutParams.width = fixedSide
        view.layoutParams.height = fixedSide
        return GroupCardMoreItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // The cast holds only for holders created by this delegate's onCreateViewHolder.
        val viewHolder = holder as GroupCardMoreItemViewHolder
        fun View.findText(@IdRes resId: Int) = this.findViewById<BrandAwareTextView>(resId)
        fun View.findImage(@IdRes resId: Int) = this.findViewById<BrandAwareImageView>(resId)

        viewHolder.itemView.apply {
            val cardView = findViewById<CardView>(ViewIds.card)
            (cardView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"

            findImage(ViewIds.card_icon).setImageResource(R.drawable.ic_search_24dp)

            findText(ViewIds.card_text).text = resources.getString(R.string.group_card_item_more_title)

            val drawable = GradientDrawable()
            val strokeWidth = resources.getDimension(R.dimen.empty_state_stroke_width).toInt()
            // The stroke width is truncated to whole pixels because setStroke takes an int width.
            // The dash length and gap stay as floats.
            drawable.setStroke(strokeWidth, viewHolder.accentColor.color, resources.getDimension(R.dimen.empty_state_dash_width), resources.getDimension(R.dimen.empty_state_dash_gap))
            drawable.cornerRadius = resources.getDimension(R.dimen.items_corner_radius)
            viewHolder.itemView.findViewById<View>(ViewIds.stroke_view).background = drawable

            // Each bind sets a new listener, which replaces the one left on a recycled view.
            viewHolder.itemView.setOnClickListener(GroupCardMoreItemClickListener(viewHolder))
        }
    }
}
