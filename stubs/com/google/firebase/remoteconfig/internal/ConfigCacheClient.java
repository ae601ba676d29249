// Stand-in for the remote config value cache (the real library is not served here): config values
// by key, held in memory.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;

public class ConfigCacheClient {
    public final Map<String, String> values = new HashMap<>();
}
