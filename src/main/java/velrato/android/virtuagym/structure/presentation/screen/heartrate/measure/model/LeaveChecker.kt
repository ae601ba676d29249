package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model

/**
 * Whether the measure screen may close without a warning: before a session starts, and once the
 * user has ended it (it is then saved on the way out).
 */
class LeaveChecker {
    var sessionRunning = false

    fun isLeaveAllowed(): Boolean = !sessionRunning
}
