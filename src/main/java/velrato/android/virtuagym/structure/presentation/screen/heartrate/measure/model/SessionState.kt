package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model

/**
 * Where a measuring session stands. The measure screen restarts the duration timer for
 * DURATION_RUNNING (ordinal 1) and the heart-rate timer for HEART_RATE_RUNNING (ordinal 3).
 */
enum class SessionState {
    IDLE,
    DURATION_RUNNING,
    DURATION_PAUSED,
    HEART_RATE_RUNNING,
    HEART_RATE_PAUSED
}
