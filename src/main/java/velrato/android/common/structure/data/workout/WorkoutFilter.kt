package velrato.android.common.structure.data.workout

import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import java.io.Serializable

/**
 * What the workout list shows: a search text, goals, a level, equipment, or only the user's own
 * workouts. Null or empty parts don't narrow the list.
 */
class WorkoutFilter(
    @JvmField var searchQuery: String? = null,
    @JvmField var goals: List<Goal>? = null,
    @JvmField var difficulty: Difficulty? = null,
    @JvmField var equipmentNames: List<String>? = null,
    @JvmField var onlyUserWorkouts: Boolean = false
) : Serializable
