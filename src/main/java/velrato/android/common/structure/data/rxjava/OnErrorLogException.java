package velrato.android.common.structure.data.rxjava;

import android.util.Log;

import rx.functions.Action1;

/**
 * onError action that logs the error, so a failed stream does not throw OnErrorNotImplementedException.
 */
public class OnErrorLogException implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        Log.e("OnErrorLogException", "Error in stream", throwable);
    }
}
