/*
 * Returns the shared Firebase Remote Config instance after applying settings to it.
 */
package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class is used for interacting with Firebase's remote config
 */
public final class FirebaseRemoteConfigProvider {

    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(remoteConfig, "FirebaseRemoteConfig.getInstance()");

        // A builder with no options set produces the default settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        Intrinsics.checkExpressionValueIsNotNull(configSettings, "FirebaseRemoteConfigSettings.Builder().build()");
        // The settings are applied asynchronously and not awaited, so the instance may be returned
        // before they take effect; each call applies them again.
        remoteConfig.setConfigSettingsAsync(configSettings);
        return remoteConfig;
    }

}
