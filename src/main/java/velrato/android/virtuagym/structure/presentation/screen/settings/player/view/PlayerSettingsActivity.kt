/*
 * onCreate builds the presenter with a SoundSettings given this activity's resource provider,
 * attaches itself as the view, wires the rows and calls start, which fills the three audio
 * checkboxes and the two rest labels. The three section rows and the three checkboxes go to
 * PlayerSettingsClickFunction with variants 0 to 5, behind a click guard. The rest rows open a
 * picker here, and the presenter stores its confirmed value before calling start again.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.player.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.ui.dialog.TwoButtonDialog
import app.ui.numberpicker.Increment
import app.ui.picker.SingleUnitPickerDialog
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
 * they are tapped; a rest period row of the timer opens its picker.
 */
class PlayerSettingsActivity : BaseActivity(), PlayerSettingsPresenter.View {

    lateinit var presenter: PlayerSettingsPresenter

    /**
     * The unchecked cast works only while PlayerSettingsClickFunction is a one-argument function;
     * otherwise it throws when click runs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun click(variant: Int) = PlayerSettingsClickFunction(variant, this) as (View) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_settings)
        presenter = PlayerSettingsPresenter().apply {
            audioPreferences = SoundSettings().apply { resourceRetriever = AndroidResourceProvider(this@PlayerSettingsActivity) }
        }
        // Set after the presenter is built and before start, which calls back into the view.
        presenter.view = this
        settings_video.setOnClickListenerWithClickGuard(click(0))
        settings_audio.setOnClickListenerWithClickGuard(click(1))
        settings_timer.setOnClickListenerWithClickGuard(click(2))
        settings_checkbox_audio_timer.setOnClickListenerWithClickGuard(click(3))
        settings_checkbox_countdown_sound.setOnClickListenerWithClickGuard(click(4))
        settings_checkbox_audio_motivation.setOnClickListenerWithClickGuard(click(5))
        settings_rest_between_sets.setOnClickListener { pickRestPeriod(PlayerSettingsPresenter.REST_BETWEEN_SETS, R.string.player_settings_rest_between_sets) }
        settings_rest_after_exercise.setOnClickListener { pickRestPeriod(PlayerSettingsPresenter.REST_AFTER_EXERCISE, R.string.player_settings_rest_after_exercise) }
        presenter.start()
    }

    private fun showOnly(section: View) {
        // Exactly one of the three sections is shown; the other two are gone.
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

    override fun setTimerSettings(betweenSets: Int, afterExercise: Int) {
        // An unset rest, stored as -1, shows the default text; 45 shows 45 with the short seconds
        // unit.
        settings_rest_between_sets.text = getString(R.string.player_settings_rest_between_sets) + ": " + restLabel(betweenSets)
        settings_rest_after_exercise.text = getString(R.string.player_settings_rest_after_exercise) + ": " + restLabel(afterExercise)
    }

    private fun restLabel(seconds: Int) =
        if (seconds < 0) getString(R.string.player_settings_rest_default) else "$seconds ${getString(R.string.duration_seconds_veryshort)}"

    private fun pickRestPeriod(key: String, titleResId: Int) {
        val dialog = SingleUnitPickerDialog(this)
        dialog.setTitle(getString(titleResId))
        // Capped at 300 seconds and stepped by 5.
        dialog.maxValue = MAX_REST_SECONDS
        dialog.setIncrement(Increment.create(5f))
        dialog.unitName = getString(R.string.duration_seconds_veryshort)
        // The -1 for unset is raised to 0, so the picker opens at 0 instead of a negative value.
        dialog.setValue(presenter.restPeriod(key).coerceAtLeast(0).toFloat())
        dialog.setListener(object : TwoButtonDialog.TwoButtonListener {
            override fun onPositiveClick(d: Dialog) {
                // The float value is cut to whole seconds; storing even 0 replaces -1, so the
                // label stops showing the default.
                presenter.onRestPeriodPicked(key, dialog.getValue().toInt())
                d.dismiss()
            }

            // Cancel closes the picker without storing anything.
            override fun onNegativeClick(d: Dialog) = d.dismiss()
        })
        dialog.show()
    }

    companion object {
        const val MAX_REST_SECONDS = 300
    }
}
