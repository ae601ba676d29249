/*
 * Reads three sound toggles, countdown, motivation and progress, from the app preferences. Each
 * falls back to a boolean resource default when no preference is stored. The resource retriever
 * must be set before any of the three calls, or that call throws.
 */
package workout.sound;

import common.AppBase;
import app.core.base.Preferences;
import app.resources.ResourceProvider;
import velrato.android.virtuagym.pro.zonazero.R;
import kotlin.jvm.internal.Intrinsics;

public final class SoundSettings {
    public ResourceProvider resourceRetriever;

    public final boolean isCountdownEnabled() {
        Preferences settings = AppBase.prefs;
        ResourceProvider resourceRetriever = this.resourceRetriever;
        if (resourceRetriever == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
            throw null;
        }
        // A stored value overrides the resource default; the resource decides only when nothing is
        // stored under the key.
        return settings.getBoolean("sound.countdown", resourceRetriever.getBoolean(R.bool.setting_play_countdown));
    }

    public final boolean isMotivationEnabled() {
        Preferences settings = AppBase.prefs;
        ResourceProvider resourceRetriever = this.resourceRetriever;
        if (resourceRetriever == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
            throw null;
        }
        // The default comes from the motivation resource, looked up again on every call.
        return settings.getBoolean("sound.motivation", resourceRetriever.getBoolean(R.bool.setting_play_motivation));
    }

    public final boolean isProgressEnabled() {
        Preferences settings = AppBase.prefs;
        ResourceProvider resourceRetriever = this.resourceRetriever;
        if (resourceRetriever == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
            throw null;
        }
        // Same pattern as the countdown toggle, under the "sound.progress" key.
        return settings.getBoolean("sound.progress", resourceRetriever.getBoolean(R.bool.setting_play_progress));
    }
}
