/*
 * Kotlin Function1 serving six clicks on a PlayerSettingsActivity, picked by variant. Variants 0
 * to 2 ask the presenter's view to show the video, audio or timer settings. Variants 3 to 5 each
 * read one sound checkbox on the activity. Each writes the checked state as a boolean into the
 * shared AppSettings preferences, under "sound.progress", "sound.countdown" or "sound.motivation"
 * respectively. Before a sound setting is saved, the presenter's audioPreferences must be set, or
 * the branch throws without writing.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.android.common.settings.AppSettings;
import velrato.android.common.structure.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.virtuagym.structure.presentation.screen.settings.player.presenter.PlayerSettingsPresenter;
import velrato.android.virtuagym.structure.presentation.screen.settings.player.view.PlayerSettingsActivity;
import velrato.virtuagym.app.resources.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayerSettingsClickFunction extends Lambda implements Function1 {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * Must be a PlayerSettingsActivity; every variant casts to it.
     */
    public final Object target;

    public PlayerSettingsClickFunction(int i, Object obj) {
        super(1);
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean isChecked;
        switch (this.variant) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkParameterIsNotNull(view, "it");
                // The settings-page branches need only the presenter's view; a presenter without a
                // view throws before anything is shown.
                PlayerSettingsPresenter.View settingsView = ((PlayerSettingsActivity) this.target).getPresenter().view;
                if (settingsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                settingsView.showVideoSettings();
                break;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view2, "it");
                PlayerSettingsPresenter.View settingsView2 = ((PlayerSettingsActivity) this.target).getPresenter().view;
                if (settingsView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                settingsView2.showAudioSettings();
                break;
            case 2:
                View view3 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view3, "it");
                PlayerSettingsPresenter.View settingsView3 = ((PlayerSettingsActivity) this.target).getPresenter().view;
                if (settingsView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                settingsView3.showTimerSettings();
                break;
            case 3:
                View view4 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view4, "it");
                PlayerSettingsPresenter presenter = ((PlayerSettingsActivity) this.target).getPresenter();
                // The checkbox is found through the activity's cached view lookup by its R.id; a
                // missing view fails the not-null check below.
                CheckBox settings_checkbox_audio_timer = (BrandAwareCheckBox) ((PlayerSettingsActivity) this.target)
                        ._$_findCachedViewById(R.id.settings_checkbox_audio_timer);
                Intrinsics.checkExpressionValueIsNotNull(settings_checkbox_audio_timer, "settings_checkbox_audio_timer");
                isChecked = settings_checkbox_audio_timer.isChecked();
                if (presenter.audioPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioPreferences");
                }
                // Saved with apply(), so the in-memory value changes at once and the disk write
                // runs in the background; a checked box stores true under "sound.progress".
                AppSettings.preferences.edit().putBoolean("sound.progress", isChecked).apply();
                break;
            case 4:
                View view5 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view5, "it");
                PlayerSettingsPresenter presenter2 = ((PlayerSettingsActivity) this.target).getPresenter();
                CheckBox settings_checkbox_countdown_sound = (BrandAwareCheckBox) ((PlayerSettingsActivity) this.target)
                        ._$_findCachedViewById(R.id.settings_checkbox_countdown_sound);
                Intrinsics.checkExpressionValueIsNotNull(settings_checkbox_countdown_sound, "settings_checkbox_countdown_sound");
                isChecked = settings_checkbox_countdown_sound.isChecked();
                if (presenter2.audioPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioPreferences");
                }
                // Same pattern for the countdown sound, under its own key.
                AppSettings.preferences.edit().putBoolean("sound.countdown", isChecked).apply();
                break;
            case 5:
                View view6 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view6, "it");
                PlayerSettingsPresenter presenter3 = ((PlayerSettingsActivity) this.target).getPresenter();
                CheckBox settings_checkbox_audio_motivation = (BrandAwareCheckBox) ((PlayerSettingsActivity) this.target)
                        ._$_findCachedViewById(R.id.settings_checkbox_audio_motivation);
                Intrinsics.checkExpressionValueIsNotNull(settings_checkbox_audio_motivation, "settings_checkbox_audio_motivation");
                isChecked = settings_checkbox_audio_motivation.isChecked();
                if (presenter3.audioPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioPreferences");
                }
                // Same pattern again for the motivation sound.
                AppSettings.preferences.edit().putBoolean("sound.motivation", isChecked).apply();
                break;
            default:
                // Variants beyond 5 throw NullPointerException.
                throw null;
        }
        // Every handled variant returns Unit.
        return Unit.INSTANCE;
    }
}
