/*
 * Wraps an exercise view model from an Rx stream in a new item from the controller's playlist and
 * starts the active player: rep-set players start at once, while timed-set and cardio players
 * first load their countdown timer.
 */
package app.ui.activity.player

import app.exercise.loader.ExerciseViewModel
import app.util.units.Duration
import rx.functions.Action1
import timer.CountdownTimer

class ActivityInfoAction<T>(private val player: ActivityPlayerController) : Action1<T> {
    override fun call(info: T) {
        // Unchecked cast: any other payload throws ClassCastException before the playlist is
        // touched.
        info as ExerciseViewModel
        val strategy = player.playlist
        val item = strategy.newItem()
        item.activityInfo = info

        // hand the new playlist item to the active player and start it
        val activityPlayer = player.activityPlayer
        // If the active player is none of the three types, the item is still created but nothing
        // starts.
        if (activityPlayer is StrengthRepSetActivityPlayer) {
            activityPlayer.currentPlaylistItem = item as StrengthPlaylistItem
            activityPlayer.playerBus.postCurrentSet(item.currentSet)
            activityPlayer.playerBus.postAmount(activityPlayer.currentPlaylistItem.amount)
            activityPlayer.start()
        } else if (activityPlayer is StrengthTimeSetActivityPlayer) {
            val strengthItem = item as StrengthPlaylistItem
            activityPlayer.currentPlaylistItem = strengthItem
            val seconds = strengthItem.amount
            activityPlayer.playerBus.postCurrentSet(strengthItem.currentSet)
            activityPlayer.playerBus.postAmount(seconds)
            val timer: CountdownTimer = activityPlayer.timer
            // Here the item's amount counts seconds, so an amount of 45 sets a 45000 ms countdown.
            timer.durationMillis = seconds * 1000
            timer.start()
        } else if (activityPlayer is CardioActivityPlayer) {
            activityPlayer.currentPlaylistItem = item as CardioPlaylistItem
            val timer: CountdownTimer = activityPlayer.timer
            val duration: Duration = item.duration
            // Cardio timing comes from the item's duration, not its amount, converted to seconds
            // and then to milliseconds.
            timer.durationMillis = duration.toSeconds() * 1000
            activityPlayer.timer.start()
        }
    }
}
