package app.list

/** A row that stands for a workout plan: the plan and the sessions a week it asks. */
interface ListItem {
    val planId: Long
    var sessionsPerWeek: Int
}
