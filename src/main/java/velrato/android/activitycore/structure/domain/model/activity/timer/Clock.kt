package velrato.android.activitycore.structure.domain.model.activity.timer

import android.os.SystemClock

/**
 * The clock that the session timers read: time since boot, which a change of the wall clock
 * leaves alone.
 */
open class Clock {
    open fun now(): Long = SystemClock.elapsedRealtime()
}
