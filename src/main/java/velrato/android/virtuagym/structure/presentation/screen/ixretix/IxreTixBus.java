/*
 * Bus with one static subject shared by all instances, which passes string keys only to
 * subscribers present when a key is emitted.
 */
package velrato.android.virtuagym.structure.presentation.screen.ixretix;

import app.bus.Bus;
import rx.subjects.PublishSubject;

public class IxreTixBus extends Bus {

    public static final PublishSubject<String> activityKey;


    static {
        PublishSubject.create();
        activityKey = PublishSubject.create();
    }

}
