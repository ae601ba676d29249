package velrato.android.common.structure.data.workout

import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import java.io.Serializable

/**
 * What the workout list shows: a search text, goals, a level, only the user's own workouts, and
 * no workout that needs excluded equipment. Null or empty parts don't narrow the list. The
 * filter screen marks a filter it has set as not default; the search result list keeps whether
 * it has shown its first-results hint for this filter.
 */
class WorkoutFilter(
    @JvmField var searchQuery: String? = null,
    @JvmField var goals: List<Goal>? = null,
    @JvmField var difficulty: Difficulty? = null,
    @JvmField var excludedEquipment: Set<String> = emptySet(),
    @JvmField var onlyUserWorkouts: Boolean = false,
    @JvmField var clubId: Long = 0,
    @JvmField var isDefault: Boolean = true,
    @JvmField var isSortAscending: Boolean = false,
    @JvmField var sortOption: Int = 0,
    @JvmField var tags: Set<String> = emptySet(),
    @JvmField var hasShownFirstResultsHint: Boolean = false
) : Serializable
