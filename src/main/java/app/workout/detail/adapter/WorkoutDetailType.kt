package app.workout.detail.adapter

/**
 * The view types of the workout detail list.
 */
object WorkoutDetailType {
    const val WORKOUT_DETAIL_HEADER_TYPE = 1
    const val WORKOUT_DETAIL_DAY_HEADER_TYPE = 2
    const val WORKOUT_DETAIL_DRILL_LIST_ITEM = 3
    const val WORKOUT_DETAIL_EMBEDDED_COLLECTION_ITEM = 4
}
