package app.diary.day.view.modifymode

/** How the modify mode links the selected activities: into one superset, each with the next. */
class LinkMode private constructor() {
    companion object {
        @JvmField
        val instance = LinkMode()
    }
}
