package velrato.android.virtuagym.structure.presentation.screen.settings.player.view

import android.os.Bundle
import android.view.View
import app.resources.AndroidResourceProvider
import app.ui.view.gone
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.show
import kotlinx.android.synthetic.main.activity_player_settings.*
import unnamed.PlayerSettingsClickFunction
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.settings.player.presenter.PlayerSettingsPresenter
import workout.sound.SoundSettings

/**
 * The player settings screen: a section is opened by its row; the audio checkboxes are saved as
 * they are tapped.
 */
class PlayerSettingsActivity : BaseActivity(), PlayerSettingsPresenter.View {

    lateinit var presenter: PlayerSettingsPresenter

    @Suppress("UNCHECKED_CAST")
    private fun click(variant: Int) = PlayerSettingsClickFunction(variant, this) as (View) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_settings)
        presenter = PlayerSettingsPresenter().apply {
            audioPreferences = SoundSettings().apply { resourceRetriever = AndroidResourceProvider(this@PlayerSettingsActivity) }
        }
        presenter.view = this
        settings_video.setOnClickListenerWithClickGuard(click(0))
        settings_audio.setOnClickListenerWithClickGuard(click(1))
        settings_timer.setOnClickListenerWithClickGuard(click(2))
        settings_checkbox_audio_timer.setOnClickListenerWithClickGuard(click(3))
        settings_checkbox_countdown_sound.setOnClickListenerWithClickGuard(click(4))
        settings_checkbox_audio_motivation.setOnClickListenerWithClickGuard(click(5))
        presenter.start()
    }

    private fun showOnly(section: View) {
        listOf(video_settings, audio_settings, timer_settings).forEach { if (it == section) it.show() else it.gone() }
    }

    override fun showVideoSettings() = showOnly(video_settings)

    override fun showAudioSettings() = showOnly(audio_settings)

    override fun showTimerSettings() = showOnly(timer_settings)

    override fun setAudioSettings(progress: Boolean, countdown: Boolean, motivation: Boolean) {
        settings_checkbox_audio_timer.isChecked = progress
        settings_checkbox_countdown_sound.isChecked = countdown
        settings_checkbox_audio_motivation.isChecked = motivation
    }
}
