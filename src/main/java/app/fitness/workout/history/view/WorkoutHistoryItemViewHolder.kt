/*
 * Binds one workout-history plan to a RecyclerView row: its name, a start and end line worded for
 * past, current or future plans, a cover image, and either progress figures or a completed mark.
 * The image loader, resource retriever and navigator are injected from the activity component when
 * the holder is built, so bind can use them straight away. bind must run on every reuse, because
 * it resets each view's text, visibility, colour filter and click listeners. The remove button
 * appears only when bind receives a listener, and tapping the row opens the plan through the
 * navigator.
 */
package app.fitness.workout.history.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.virtuagym.pro.zonazero.R

import app.unit.Timestamp
import velrato.android.common.structure.presentation.color.ColorFilterFactory
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import app.ui.view.gone
import app.ui.view.show
import velrato.android.ui.base.presentation.injection.component.extension.activityComponent
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.fitness.workouthistory.model.WorkoutHistoryItem
import javax.inject.Inject

class WorkoutHistoryItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface OnItemClickListener {
        fun onRemoveItemClick(item: WorkoutHistoryItem)
    }

    /**
     * Replaced on every bind. A null value hides the remove button, and RemoveButtonClickListener
     * reads this field at click time, so it sees the latest value.
     */
    private var onItemClickListener: OnItemClickListener? = null

    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var colorFilterFactory: ColorFilterFactory

    @Inject
    lateinit var navigator: Navigator

    /**
     * Built once per holder in init and reused by every bind, but applied only to expired items.
     */
    private val greyFilter: ColorMatrixColorFilter

    init {
        // Must run before bind, because bind reads the lateinit fields and they stay unset until
        // this call.
        itemView.activityComponent.inject(this)

        // Desaturated, slightly brightened filter for the images of expired plans
        val brightnessMatrix = ColorMatrix(
            floatArrayOf(1f, 0f, 0f, 0f, 10f,
                0f, 1f, 0f, 0f, 10f,
                0f, 0f, 1f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f)
        )

        val greyMatrix = ColorMatrix()
        greyMatrix.setSaturation(0f)
        // postConcat applies the brightness matrix after the desaturation, so each colour channel
        // is greyed first and then raised by 10.
        greyMatrix.postConcat(brightnessMatrix)

        val filter: ColorMatrixColorFilter = ColorMatrixColorFilter(greyMatrix)
        greyFilter = filter
    }

    fun bind(item: WorkoutHistoryItem, onRemoveItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onRemoveItemClickListener

        (itemView.findViewById<View>(R.id.title) as TextView).setText(item.planName)

        val durationTextView = itemView.findViewById<View>(R.id.duration) as TextView
        val formattedStartDate = formatDateString(item.startDate)
        val formattedEndDate = formatDateString(item.endDate)

        // Compares day boundaries, so a plan that starts later today still counts as current. A
        // plan starting tomorrow is future, because the start of tomorrow falls after the end of
        // today.
        val isFutureDate = Timestamp.now().endOfDay.isBefore(item.startDate.startOfDay)
        val isExpired = Timestamp.now().startOfDay.isAfter(item.endDate.endOfDay)

        // An expired plan takes the expired wording even if the future test also holds.
        val stringId = if (isExpired) R.string.current_workout_start_end_expired else if (isFutureDate) R.string.current_workout_start_end_future else R.string.current_workout_start_end
        val anchorFormat = itemView.resources.getString(stringId)
        durationTextView.text = String.format(anchorFormat, formattedStartDate, formattedEndDate)

        val image = item.label
        val workoutImage: ImageView
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the fallback
        // drawable.
        if (!TextUtils.isEmpty(image)) {
            val request = imageLoader.load(image, ImageSize.IMAGE_1280_720)
            request.centerCrop()
            workoutImage = itemView.findViewById<View>(R.id.image) as ImageView
            request.into(workoutImage)
        } else {
            (itemView.findViewById<View>(R.id.image) as ImageView).setImageDrawable(resourceRetriever.getDrawable(R.drawable.workout_fallback_image))
        }

        // Same test as isExpired. A null filter and full alpha are set explicitly, so a recycled
        // row does not keep the grey look of an earlier expired item.
        val isExpiredGreyFilter = Timestamp.now().startOfDay.isAfter(item.endDate.endOfDay)

        (itemView.findViewById<View>(R.id.image) as ImageView).setColorFilter(if (isExpiredGreyFilter) greyFilter else null)

        itemView.alpha =  if (isExpiredGreyFilter) 0.8f else 1f

        val total = item.totalActivities
        val done = item.doneActivities

        // Math.round on a Double returns a Long, hence toInt. For example, 3 done of 8 gives 37.5,
        // which rounds to 38.
        val progress = Math.round(done / total.toDouble() * 100f).toInt()

        val doneExercisesString = String.format(resourceRetriever.getString(R.string.current_workout_exercises_done), done)
        // Each branch sets the visibility of all five progress and completion views, so a reused
        // row never shows both states at once. Any value of 100 or more takes the completed
        // branch.
        if (progress < 100) {
            (itemView.findViewById<View>(R.id.progress) as ProgressBar).setProgress(progress)
            (itemView.findViewById<View>(R.id.done_exercises) as TextView).setText(doneExercisesString)
            (itemView.findViewById<View>(R.id.done_percentage) as TextView).setText(String.format(resourceRetriever.getString(R.string.percentage), progress))
            show(itemView.findViewById<View>(R.id.progress) as ProgressBar)
            show(itemView.findViewById<View>(R.id.done_exercises) as TextView)
            show(itemView.findViewById<View>(R.id.done_percentage) as TextView)
            gone(itemView.findViewById<View>(R.id.checkmark) as ImageView)
            gone(itemView.findViewById<View>(R.id.completed_text) as TextView)
        } else {
            // Reuses the done-count text, joined to the completed label by a dash.
            val completedString = resourceRetriever.getString(R.string.completed) + " - " + doneExercisesString
            (itemView.findViewById<View>(R.id.completed_text) as TextView).setText(completedString)
            gone(itemView.findViewById<View>(R.id.progress) as ProgressBar)
            gone(itemView.findViewById<View>(R.id.done_exercises) as TextView)
            gone(itemView.findViewById<View>(R.id.done_percentage) as TextView)
            show(itemView.findViewById<View>(R.id.checkmark) as ImageView)
            show(itemView.findViewById<View>(R.id.completed_text) as TextView)
        }

        // The click listener is attached only when the button will be visible.
        if (this.onItemClickListener != null) {
            (itemView.findViewById<View>(R.id.remove_button) as ImageView).setOnClickListener(RemoveButtonClickListener(item))
            show(itemView.findViewById<View>(R.id.remove_button) as ImageView)
        } else {
            gone(itemView.findViewById<View>(R.id.remove_button) as ImageView)
        }

        itemView.setOnClickListener(ItemClickListener(item))
    }

    private fun formatDateString(date: Timestamp) : String {
        // Both times are moved to the start of the day and the minimum resolution is one day, so
        // the text is whole-day relative, such as today or in 2 days. Lowercasing lets it sit
        // inside the duration sentence.
        val formattedString = DateUtils.getRelativeTimeSpanString(date.startOfDay.millis, Timestamp.now().startOfDay.millis, DateUtils.DAY_IN_MILLIS)

        return formattedString.toString().toLowerCase()
    }

    inner class RemoveButtonClickListener(private val item: WorkoutHistoryItem) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Checks the holder's current listener rather than one captured at bind time.
            if (onItemClickListener != null) {
                onItemClickListener!!.onRemoveItemClick(item)
            }
        }
    }

    private inner class ItemClickListener(private val item: WorkoutHistoryItem) : View.OnClickListener {
        override fun onClick(view: View) {
            // The string concatenation turns planDefinitionId into the String id that
            // toWorkoutById takes.
            navigator.toWorkoutById("" + item.planDefinitionId, implicitTransitionNeeded = true)
        }
    }

}
