/*
 * Renders one diary-day activity entry into a recycled list row and routes its clicks back to
 * listeners. The init block gets the image loader and weight unit from a scoped component, and it
 * copies the checkbox flag and listeners from the builder. bind(item) then fills the thumbnail,
 * badges, title, done/equipment line and calories. Depending on the item's rating, it fills either
 * the strength rep and weight slots or the cardio lines, then sets up the checkbox and click
 * handlers. bindSelection only refreshes the checkbox, and it depends on bind having stored an
 * item first.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.unit.WeightUnit
import app.ui.view.gone
import app.ui.view.increaseTouchArea
import app.ui.view.invisible
import app.ui.view.show as visible
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView
import velrato.android.common.structure.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.core.injection.buildScopedComponent
import velrato.android.core.resources.R
import velrato.android.ui.activity.injection.component.DayActivityItemViewHolderComponent
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder

/**
 * The builder is read only once, in the init block. Later changes to it have no effect on a holder
 * that already exists.
 */
class ActivityDiaryDayItemViewHolder constructor(itemView: View, val builder: ActivityDiaryDayItemViewHolderBuilder) : CanMoveActivityItemViewHolder(itemView), ActivityListItemViewHolderBuilder.IActivityListItemViewHolder, SelectableViewHolder {

    /**
     * Assigned by bind. If bindSelection runs before the first bind, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: ActivityDiaryDayItem

    lateinit var imageLoader: ImageLoader

    /**
     * Overwritten from the builder in init. When it is false, the checkbox is hidden for every
     * item.
     */
    private var checkboxEnabled: Boolean = true
    private var itemClickedListener: ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem>? = null
    private var checkBoxClickedListener: ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityDiaryDayItem>? = null
    /**
     * Supplies the unit label that is written into the weight slot right after the last set.
     */
    lateinit var weightUnit: WeightUnit

    /**
     * Both listeners may be null, in which case their clicks do nothing.
     */
    private var thumbnailClickedListener: ActivityDiaryDayItemViewHolderBuilder.OnThumbnailClickedListener? = null
    private var noteClickedListener: ActivityDiaryDayItemViewHolderBuilder.OnNoteClickedListener? = null

    /**
     * Refreshes only the checkbox to match the current item, without rebinding the rest of the
     * row.
     */
    override fun bindSelection() {
        bindCheckbox()
    }

    /**
     * A disabled checkbox or a locked item makes the box invisible and non-clickable. Invisible
     * still keeps its layout space, unlike gone.
     */
    private fun bindCheckbox() {
        val checkBox = itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox)
        if (checkboxEnabled && !item.locked) {
            checkBox.increaseTouchArea()
            checkBox.visible()
            checkBox.isClickable = true
            // The listener is removed before isChecked is set, so restoring a recycled row's state
            // does not report a user change. The listener is attached again afterwards.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.active
            checkBox.setOnCheckedChangeListener { _, isChecked -> checkBoxClickedListener?.onCheckBoxChanged(item, isChecked) }
        } else {
            checkBox.invisible()
            checkBox.isClickable = false
        }
    }

    private fun hideNoWeightSpecified() {
        itemView.findViewById<TextView>(R.id.no_weight_specified).gone()
    }

    private fun hideWeightViews() {
        strengthSetWeightViews.forEach { it.gone() }
        hideNoWeightSpecified()
    }

    /**
     * These lists start empty, so the hide helpers do nothing until bind has filled them. bind
     * builds them again on every call.
     */
    private var cardioViews = ArrayList<View>()
    private var strengthSetRepViews = ArrayList<View>()
    private var strengthSetWeightViews = ArrayList<View>()

    /**
     * Hides the rep views, including the spacer, together with all weight slots and the "no
     * weight" message.
     */
    private fun hideStrengthViews() {
        strengthSetRepViews.forEach { it.gone() }
        hideWeightViews()
    }

    override fun bind(item: ActivityListItem) {
        // Any other ActivityListItem subtype makes this cast throw ClassCastException.
        this.item = item as ActivityDiaryDayItem

        // Holds six entries: five rep TextViews followed by a Space. The cast to TextView further
        // down gives null for the Space, so it only has its visibility toggled.
        strengthSetRepViews = arrayListOf(
                itemView.findViewById<TextView>(R.id.strength_reps_data_set_1),
                itemView.findViewById<TextView>(R.id.strength_reps_data_set_2),
                itemView.findViewById<TextView>(R.id.strength_reps_data_set_3),
                itemView.findViewById<TextView>(R.id.strength_reps_data_set_4),
                itemView.findViewById<TextView>(R.id.strength_reps_data_set_5),
                itemView.findViewById<Space>(R.id.strength_reps_space)
        )

        // There is one more weight slot than rep text slots, so with five sets the sixth weight
        // slot can still show the unit label.
        strengthSetWeightViews = arrayListOf(
                itemView.findViewById<TextView>(R.id.strength_reps_weight_slot_1),
                itemView.findViewById<TextView>(R.id.strength_reps_weight_slot_2),
                itemView.findViewById<TextView>(R.id.strength_reps_weight_slot_3),
                itemView.findViewById<TextView>(R.id.strength_reps_weight_slot_4),
                itemView.findViewById<TextView>(R.id.strength_reps_weight_slot_5),
                itemView.findViewById<TextView>(R.id.strength_reps_weight_slot_6)
        )

        cardioViews = arrayListOf(
                itemView.findViewById<TextView>(R.id.cardio_data_duration),
                itemView.findViewById<TextView>(R.id.cardio_data_distance),
                itemView.findViewById<TextView>(R.id.cardio_data_speed)
        )

        // The image is requested at the same dimension resource for width and height, with a
        // placeholder chosen by the item's intensity.
        imageLoader.load(this.item.name)
                .setSize(R.dimen.list_item_height_activity_thumb, R.dimen.list_item_height_activity_thumb)
                .setPlaceholder(this.item.intensity)
                .into(itemView.findViewById<ImageView>(R.id.thumbnail))

        itemView.findViewById<ImageView>(R.id.pro).visibility = if (this.item.isStarted) View.VISIBLE else View.GONE
        itemView.findViewById<BrandAwareImageView>(R.id.note).visibility = if (this.item.hasDetails()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.note_hit_box).visibility = if (this.item.hasDetails()) View.VISIBLE else View.GONE

        val title = itemView.findViewById<TextView>(R.id.title)
        title.text = this.item.notes

        // A checked item shows the checkmark and calories in place of the equipment line. Using
        // invisible instead of gone keeps the row height stable.
        if (this.item.checked) {
            itemView.findViewById<ImageView>(R.id.done_checkmark).visible()
            itemView.findViewById<TextView>(R.id.done_kcal).visible()
            itemView.findViewById<TextView>(R.id.equipment).invisible()
        } else {
            itemView.findViewById<ImageView>(R.id.done_checkmark).invisible()
            itemView.findViewById<TextView>(R.id.done_kcal).invisible()
            itemView.findViewById<TextView>(R.id.equipment).visible()
        }

        // A null or empty value falls back to the no-equipment string.
        if (this.item.imageUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.equipment).text = itemView.resources.getString(R.string.no_equipment_required)
        } else {
            itemView.findViewById<TextView>(R.id.equipment).text = this.item.imageUrl
        }

        itemView.findViewById<TextView>(R.id.done_kcal).text = itemView.resources.getString(R.string.burned_calories, this.item.activityMetadata.kcal.value)

        // Rating 1 fills the strength views and rating 0 fills the cardio views. Any other value
        // changes neither group.
        when (this.item.rating) {
            1 -> {
                cardioViews.forEach { it.gone() }

                // Example with 3 sets: rep slots 1 to 3 show amount plus unit, slots 4 and 5 are
                // blanked, and the spacer is only made visible.
                if (this.item.activityMetadata.sets.size > 0) {
                    strengthSetRepViews.forEach { it.visible() }
                    var i = 0
                    strengthSetRepViews.forEach {
                        val textView = it as? TextView

                        textView?.text = if (i < this.item.activityMetadata.sets.size) {
                            val set = this.item.activityMetadata.sets[i]
                            "${set.amount}${set.getUnit()}"
                        } else {
                            ""
                        }
                        ++i
                    }

                    // Example with 3 sets: weight slots 1 to 3 show the formatted weights, slot 4
                    // shows the weight unit name, and slots 5 and 6 are emptied. With 6 or more
                    // sets, slot 6 shows the sixth weight and no unit label appears.
                    if (this.item.activityMetadata.hasWeights()) {
                        strengthSetWeightViews.forEach { it.visible() }
                        hideNoWeightSpecified()

                        i = 0
                        strengthSetWeightViews.forEach {
                            val textView = it as? TextView
                            // The slot right after the last set shows the weight unit.
                            textView?.text = if (i < this.item.activityMetadata.sets.size) {
                                this.item.activityMetadata.sets[i].weight.toFormattedString()
                            } else if (i == this.item.activityMetadata.sets.size) {
                                itemView.resources.getString(weightUnit.nameResId)
                            } else {
                                ""
                            }
                            ++i
                        }
                    } else {
                        // Without weights, the "no weight specified" message appears only for an
                        // expanded item. Otherwise the weight area is simply hidden.
                        if (this.item.expanded) {
                            hideWeightViews()
                            itemView.findViewById<TextView>(R.id.no_weight_specified).visible()
                        } else {
                            hideWeightViews()
                        }
                    }
                } else {
                    //No reps specified, so also hide the weight views.
                    hideStrengthViews()
                }
            }

            0 -> {
                hideStrengthViews()
                cardioViews.forEach { it.visible() }

                // Up to 100 total seconds is shown in seconds only, so 90 gives "90" plus the
                // seconds suffix. From 101 on, the text switches to total minutes plus the minutes
                // suffix and a space, followed by the seconds field only when it is above zero.
                val duration = this.item.activityMetadata.duration
                val durationText = StringBuilder()
                if (duration.totalSeconds() <= 100) {
                    durationText.append(duration.totalSeconds().toString() + itemView.resources.getString(R.string.duration_seconds_veryshort))
                } else {
                    durationText.append(duration.totalMinutes().toString() + itemView.resources.getString(R.string.duration_minutes_veryshort) + " ")
                    if (duration.seconds > 0) {
                        durationText.append(duration.seconds.toString() + itemView.resources.getString(R.string.duration_seconds_veryshort))
                    }
                }
                itemView.findViewById<TextView>(R.id.cardio_data_duration).text = durationText.toString()

                // The distance is empty unless the item is visible and the value is positive. A
                // whole value such as 5.0 prints as "5 " plus the unit name, while a fractional
                // value such as 5.5 is passed to the unit's format resource.
                val distanceLine = if (this.item.visible && this.item.cardioDistance.value > 0) {
                    if (this.item.cardioDistance.value % 1 == 0f) {
                        this.item.cardioDistance.value.toInt().toString() + " " + itemView.resources.getString(this.item.cardioDistance.unit.nameResId)
                    } else {
                        itemView.resources.getString(this.item.cardioDistance.unit.formatResourceId, this.item.cardioDistance.value)
                    }
                } else {
                    ""
                }
                itemView.findViewById<TextView>(R.id.cardio_data_distance).text = distanceLine

                // Uses the same rules as distance: empty unless visible and positive, an integer
                // plus the unit name for whole values, and the unit's format string otherwise.
                val speedLine = if (this.item.visible && this.item.cardioSpeed.value > 0) {
                    if (this.item.cardioSpeed.value % 1 == 0f) {
                        this.item.cardioSpeed.value.toInt().toString() + " " + itemView.resources.getString(this.item.cardioSpeed.unit.nameResId)
                    } else {
                        itemView.resources.getString(this.item.cardioSpeed.unit.formatResourceId, this.item.cardioSpeed.value)
                    }
                } else {
                    ""
                }
                itemView.findViewById<TextView>(R.id.cardio_data_speed).text = speedLine
            }
        }

        // Runs after the content is bound, using the same logic as bindSelection, so the checkbox
        // reflects this item's locked and active state.
        bindCheckbox()

        // A null or non-positive resource id hides the external source icon.
        if (this.item.externalOriginResId != null && this.item.externalOriginResId!! > 0) {
            itemView.findViewById<ImageView>(R.id.external_source_image).setImageResource(this.item.externalOriginResId!!)
            itemView.findViewById<ImageView>(R.id.external_source_image).visible()
        } else {
            itemView.findViewById<ImageView>(R.id.external_source_image).gone()
        }

        // The click handlers are set again on every bind and pass this holder, not the item, so a
        // listener reads whichever item was bound last.
        itemView.findViewById<ImageView>(R.id.thumbnail).setOnClickListener {
            thumbnailClickedListener?.onThumbnailClicked(this)
        }

        itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            itemClickedListener?.onItemClicked(this)
        }
        itemView.findViewById<View>(R.id.note_hit_box).setOnClickListener {
            noteClickedListener?.onNoteClicked(this)
        }
    }

    /**
     * This init block is declared after all property initializers, so it runs after them, and the
     * builder values replace defaults such as checkboxEnabled = true.
     */
    init {
        val component = itemView.buildScopedComponent<DayActivityItemViewHolderComponent>()
        imageLoader = component.imageLoader
        weightUnit = component.getWeightUnit()

        this.checkboxEnabled = builder.checkboxEnabled
        this.itemClickedListener = builder.itemClickedListener
        this.checkBoxClickedListener = builder.checkBoxClickedListener
        this.thumbnailClickedListener = builder.thumbnailListener
        this.noteClickedListener = builder.noteListener
    }

    companion object
}
