package velrato.android.activitycore.structure.domain.model.activity.timer.duration

import android.os.Handler
import android.os.Looper
import app.exercise.loader.CalorieCalculator
import velrato.android.activitycore.structure.domain.model.activity.timer.Clock
import velrato.android.activitycore.structure.domain.model.activity.timer.UserTimerStore
import velrato.android.common.structure.domain.UserDetails

/**
 * Counts a session's time once a second, keeping it in the [UserTimerStore], and its calories from
 * the activity's MET value and the user's weight.
 */
open class DurationTimer {
    lateinit var clock: Clock
    lateinit var calorieCalculator: CalorieCalculator
    lateinit var userDetails: UserDetails
    var tickListener: TickListener? = null
    var met = 0f
    val store = UserTimerStore()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            tickListener?.onTick(elapsedSeconds(), calories())
            handler.postDelayed(this, 1000)
        }
    }

    fun start() {
        store.countedMillis = 0
        resume()
    }

    fun resume() {
        store.startMillis = clock.now()
        restart()
    }

    /** Ticks again, from the stored start, e.g. when the screen opens again. */
    fun restart() {
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun pause() {
        store.countedMillis = elapsedMillis()
        store.startMillis = 0
        stop()
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    fun elapsedMillis(): Long =
            store.countedMillis + if (store.startMillis > 0) clock.now() - store.startMillis else 0

    fun elapsedSeconds(): Long = elapsedMillis() / 1000

    open fun calories(): Int =
            calorieCalculator.calculateEnergy(userDetails.getWeight().getValue(), elapsedSeconds(), met)

    interface TickListener {
        fun onTick(seconds: Long, calories: Int)
    }
}
