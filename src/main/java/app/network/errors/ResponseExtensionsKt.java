/*
 * Tells whether a Retrofit response carries a client-error status from 400 through 499: 404 gives
 * true, while 500 and 399 give false.
 */
package app.network.errors;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class ResponseExtensionsKt {

    public static final <T> boolean has4XXError(Response<T> $this$has4XXError) {
        if ($this$has4XXError == null) {
            Intrinsics.checkParameterIsNotNull(null, "$this$has4XXError");
            throw null;
        } else {
            int code = $this$has4XXError.raw().code();
            return code < 500 && code >= 400;
        }
    }

}
