/*
 * Declares the calls a presenter makes to drive the heart-rate measure screen: the elapsed time,
 * the calories, the activity's name, duration and thumbnail, the current zone, which of start,
 * pause or resume and end is shown, and the screen-on flag. getActivityLocalId is the one call
 * that returns a value to the presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view

import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone

/** The measure screen as its presenter drives it. */
interface HeartRateMeasureView {
    fun setTimeElapsed(timeText: String?)
    fun enableKeepScreenOn()
    fun disableKeepScreenOn()
    fun showTimerRunning()
    fun showStartButtonEnabled()
    fun showTimerPaused()
    fun setHeartRateZoneInfoCurrentZone(zone: HeartRateZone?)
    fun showStartButton()
    fun finish()
    fun disableActivitySelection()
    fun hideHeartRateZoneInfo()
    fun showStartButtonDisabled()
    fun setActivityName(name: String?)
    /**
     * Nullable, so a screen without an activity id can answer null.
     */
    fun getActivityLocalId(): Long?
    fun setCaloriesBurned(calories: Int)
    fun showPauseButton()
    fun showHeartRateZoneInfo()
    fun setActivityDuration(durationText: String?)
    fun showMeasuringInfo()
    fun showResumeEndButtons()
    fun finishScreen()
    fun setActivityThumb(imageId: String?)
}
