package activity.planner.page.view

import androidx.core.util.Pair
import app.fitness.base.platform.domain.activity.model.ActivityInfo
import app.unit.Timestamp
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow

/**
 * The activity planner page as its presenter drives it: the flow and plan it was opened for, the
 * day, the planned activity and the result.
 */
interface ActivityPlannerPageView {
    fun getFlow(): Flow
    fun loadMetaData(activityInfo: ActivityInfo)
    fun playActivityInfo(activityInfo: ActivityInfo)
    fun setResultAndFinish(activityInfo: ActivityInfo)
    fun getBribeRioIds(): Pair<Long, Long>
    fun getElraLorLocalId(): Long
    fun getActivityDefinitionRemoteId(): Long
    fun getElraLorDayId(): Int
    fun getPlanDayIndex(): Int?
    fun getDay(): Timestamp
    fun setAddButtonText(text: String)
    fun hideCalendarFab()
    fun showCalendarFab()
    fun goToMassAssignSupportedScreen()
    fun showDatePickerDialog()
    fun showActivitiesAssignedMessage(size: Int)
    fun showWeights()
    fun hideWeights()
    fun setActivityNote()
}
