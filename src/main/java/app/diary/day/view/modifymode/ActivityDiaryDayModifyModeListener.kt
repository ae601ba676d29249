package app.diary.day.view.modifymode

/**
 * The actions of the diary day's modify mode bar on the selected activities.
 */
interface ActivityDiaryDayModifyModeListener {
    fun onModifyModeMove()
    fun onModifyModeCopy()
    fun onModifyModeDelete()
    fun onModifyModeLink()
    fun onModifyModeUnlink()
    fun onModifyModeMarkDone()
    fun onModifyModeMarkUndone()
    fun onModifyModeSelectAll()
    fun onModifyModeDeselectAll()
    fun onModifyModeExited()
}
