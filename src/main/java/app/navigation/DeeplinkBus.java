package app.navigation;

import app.deeplink.NavigationManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Hands the deep links that home acts on (join the club Wi-Fi, start virtual cycling) to the home
 * screen. A link that arrives while home isn't listening, as one that opens home does, waits until
 * home listens.
 */
public class DeeplinkBus implements NavigationManager {

    public final Requests merakiWifi = new Requests();
    public final Requests virtualCycling = new Requests();

    @Override
    public void openVirtualCycling() {
        virtualCycling.post();
    }

    @Override
    public void openMerakiWifi() {
        merakiWifi.post();
    }

    /** One kind of request: posted ones that no one took yet are handed to the next listener. */
    public static final class Requests {
        private final PublishSubject<Integer> subject = PublishSubject.create();
        private int pending;

        void post() {
            if (subject.hasObservers()) {
                subject.onNext(1);
            } else {
                pending++;
            }
        }

        public Observable<Integer> observe() {
            return Observable.defer(() -> {
                int waiting = pending;
                pending = 0;
                return Observable.range(1, waiting).concatWith(subject);
            });
        }
    }
}
