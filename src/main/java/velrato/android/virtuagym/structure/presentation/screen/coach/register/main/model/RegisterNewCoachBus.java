package velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import velrato.android.common.structure.domain.sync.SyveVioTracker;

/**
 * The coach registration's steps tell the screen what they ask for: the next step, the account,
 * cancelling; and the screen hears when the account is made. Handed on on the main thread.
 */
public class RegisterNewCoachBus {

    public static final SyveVioTracker.Event<Object> sRequestNextStep = new SyveVioTracker.Event<>();
    public static final SyveVioTracker.Event<Object> sCreateAccount = new SyveVioTracker.Event<>();
    public static final SyveVioTracker.Event<Object> sCancelRegistration = new SyveVioTracker.Event<>();
    public static final SyveVioTracker.Event<Object> sAccountCreated = new SyveVioTracker.Event<>();

    public Subscription subscribe(SyveVioTracker.Event<Object> event, Action1<Object> action) {
        return event.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    public void post(SyveVioTracker.Event<Object> event) {
        event.subject.onNext(event);
    }
}
