package velrato.android.features.core.structure.presentation.workout.detail.model

import app.model.difficulty.Difficulty
import app.workout.detail.adapter.WorkoutDetailType
import app.workout.privacy.ElraLor
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * The first row of the workout detail list: level, length, kcal, and the weight of each muscle
 * group over the workout's activities.
 */
data class WorkoutDetailHeaderItem(@JvmField val difficulty: Difficulty, @JvmField val elraLor: ElraLor, @JvmField val seconds: Long,
                                   @JvmField val calories: Int, @JvmField val muscleGroupWeights: HashMap<String, Int>?) : ListItem {
    override fun getViewType() = WorkoutDetailType.WORKOUT_DETAIL_HEADER_TYPE

    override fun getItemId() = elraLor.localId ?: 0L
}
