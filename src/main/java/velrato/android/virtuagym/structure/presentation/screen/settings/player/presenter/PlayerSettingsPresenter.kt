package velrato.android.virtuagym.structure.presentation.screen.settings.player.presenter

import workout.sound.SoundSettings

/**
 * The player settings: the video, audio and timer sections; the audio cues the player plays are
 * switched on and off here and read by the player through SoundSettings.
 */
class PlayerSettingsPresenter {

    interface View {
        fun showVideoSettings()

        fun showAudioSettings()

        fun showTimerSettings()

        fun setAudioSettings(progress: Boolean, countdown: Boolean, motivation: Boolean)
    }

    lateinit var view: View
    lateinit var audioPreferences: SoundSettings

    fun start() {
        view.setAudioSettings(audioPreferences.isProgressEnabled, audioPreferences.isCountdownEnabled, audioPreferences.isMotivationEnabled)
    }
}
