package velrato.android.ui.activity.presentation.screen.activity.notes.presenter;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The notes could not be stored: the error is logged and the action still runs.
 */
public final class OnSaveError implements Action1<Throwable> {
    public final Action0 action;

    public OnSaveError(Action0 action) {
        this.action = action;
    }

    @Override
    public void call(Throwable throwable) {
        core.common.data.util.log.Log2.error(throwable);
        action.call();
    }
}
