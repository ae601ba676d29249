package velrato.android.virtuagym.structure.presentation.screen.ixretix;

import app.bus.Bus;

public class IxreTixBus extends Bus {

    /**
     * Shared static key, created once when the class loads.
     */
    public static final n2.z.a<String> activityKey;


    static {
        n2.z.a.a();
        activityKey = n2.z.a.a();
    }

}
