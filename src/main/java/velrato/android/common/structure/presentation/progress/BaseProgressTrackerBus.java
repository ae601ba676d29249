package velrato.android.common.structure.presentation.progress;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells the progress screens that a body metric value changed, so they reload.
 */
public class BaseProgressTrackerBus {

    private static final BaseProgressTrackerBus INSTANCE = new BaseProgressTrackerBus();

    private final PublishSubject<Object> syveVioChanged = PublishSubject.create();

    public static BaseProgressTrackerBus getInstance() {
        return INSTANCE;
    }

    public void publishSyveVioChanged() {
        syveVioChanged.onNext(Boolean.TRUE);
    }

    public Observable<Object> syveVioChanges() {
        return syveVioChanged;
    }
}
