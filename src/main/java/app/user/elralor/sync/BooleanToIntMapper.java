/*
 * Turns an ApiResponse into an Integer: 1 when the response reports success, otherwise 0.
 */
package app.user.elralor.sync;

import app.android.common.structure.data.api.response.ApiResponse;

import rx.functions.Func1;

public class BooleanToIntMapper implements Func1 {


    public BooleanToIntMapper(DeleteAfterSendSender.DeleteAfterSend aDeleteAfterSend) {
    }

    @Override
    public Object call(Object o) {
        ApiResponse apiResponse = (ApiResponse) o;
        int i;
        // The cast above throws ClassCastException for any input that is not an ApiResponse.
        if (apiResponse.isSuccessful()) {
            i = 1;
        } else {
            i = 0;
        }
        return Integer.valueOf(i);
    }
}
