package velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.model

/**
 * What the workout browser shows: the collections by goal, or the search result list.
 */
enum class WorkoutViewState {
    OVERVIEW,
    SEARCH_RESULT
}
