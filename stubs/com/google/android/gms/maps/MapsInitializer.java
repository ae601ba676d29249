// Stand-in: Google Maps' initializer (not served here); the map stand-in needs nothing prepared.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** 0: success, as Google Play services' code for it. */
    public static int initialize(Context context) {
        return 0;
    }
}
