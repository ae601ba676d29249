/*
 * Adapts a stored Kotlin Function0 to an RxJava Action1: each call casts the emitted value to
 * ApiResponse, discards it and runs the function.
 */
package unnamed;

import app.android.common.structure.data.api.response.ApiResponse;
import kotlin.jvm.functions.Function0;
import rx.functions.Action1;

public final class ActionCallback<T> implements Action1 {
    public final int type;
    public final Object action;

    public ActionCallback(int type, Object action) {
        this.type = type;
        this.action = action;
    }

    @Override
    public final void call(Object res) {

        // Types 0 and 1 behave alike; a value that is not an ApiResponse fails the cast before the
        // function runs, and other types throw NullPointerException.
        switch (type) {
            case 0:
                ApiResponse response = (ApiResponse) res;
                ((Function0) action).invoke();
                break;
            case 1:
                ApiResponse response1 = (ApiResponse) res;
                ((Function0) action).invoke();
                break;
            default:
                throw null;

        }
    }
}
