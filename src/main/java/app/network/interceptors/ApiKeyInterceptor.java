/*
 * OkHttp interceptor that puts the api_key query parameter, with its literal value, on every
 * request URL before passing the request down the chain.
 */
package app.network.interceptors;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiKeyInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (chain == null) {
            Intrinsics.checkParameterIsNotNull(null, "chain");
            throw null;
        } else {
            HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
            // Removing first leaves exactly one api_key: a URL with ?api_key=a&api_key=b leaves
            // with only the literal value, whereas adding alone would append a third.
            urlBuilder.removeAllQueryParameters("api_key");
            urlBuilder.addQueryParameter("api_key", "YOUR_API_KEY");
            HttpUrl url = urlBuilder.build();
            Request request = chain.request();
            if (request == null) {
                throw null;
            }
            return (
                chain.proceed(
                    request.newBuilder().url(url).build()
                )
            );
        }
    }
}
