package velrato.android.virtuagym.structure.presentation.screen.settings.player.presenter

import common.AppBase
import workout.sound.SoundSettings

/**
 * The player settings: the video, audio and timer sections; the audio cues the player plays are
 * switched on and off here and read by the player through SoundSettings; the timer's rest periods
 * (between sets, after an exercise; -1 while unset, so the activity's own rest counts) are the ones
 * the player pauses for (RestPeriodAction).
 */
class PlayerSettingsPresenter {

    interface View {
        fun showVideoSettings()

        fun showAudioSettings()

        fun showTimerSettings()

        fun setAudioSettings(progress: Boolean, countdown: Boolean, motivation: Boolean)

        fun setTimerSettings(betweenSets: Int, afterExercise: Int)
    }

    lateinit var view: View
    lateinit var audioPreferences: SoundSettings

    fun start() {
        view.setAudioSettings(audioPreferences.isProgressEnabled, audioPreferences.isCountdownEnabled, audioPreferences.isMotivationEnabled)
        view.setTimerSettings(restPeriod(REST_BETWEEN_SETS), restPeriod(REST_AFTER_EXERCISE))
    }

    fun restPeriod(key: String): Int = AppBase.prefs.getInt(key, -1)

    fun onRestPeriodPicked(key: String, seconds: Int) {
        AppBase.prefs.putInt(key, seconds)
        start()
    }

    companion object {
        const val REST_BETWEEN_SETS = "restperiod.betweensets"
        const val REST_AFTER_EXERCISE = "restperiod.afterexercise"
    }
}
