// Stand-in for the remote config service (the real one is not served here): one in-memory instance
// holding activated and default values; nothing is fetched from any server.
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public final ConfigGetParameterHandler getHandler =
            new ConfigGetParameterHandler(new ConfigCacheClient(), new ConfigCacheClient());

    public FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }
}
