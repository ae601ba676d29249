/*
 * OkHttp interceptor that rewrites each outgoing URL to carry the act_as_user query parameter with
 * the provider's user ID, but only while ActAsUserProvider reports act-as-user mode on. Otherwise
 * the request passes through untouched. The provider is asked on every request, so toggling it
 * takes effect on the next call.
 */
package app.network.interceptors;

import app.auth.model.ActAsUserProvider;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ActAsUserInterceptor implements Interceptor {
    public final ActAsUserProvider actAsUserProvider;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (chain == null) {
            Intrinsics.checkParameterIsNotNull(null, "chain");
            throw null;
        } else {
            Request request = chain.request();
            if (actAsUserProvider.isActAsUserEnabled()) {
                // the request is made on behalf of the given user
                HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
                // setQueryParameter replaces every existing act_as_user value, so
                // ?page=2&act_as_user=7 with user 42 becomes ?page=2&act_as_user=42.
                urlBuilder.setQueryParameter("act_as_user", String.valueOf(actAsUserProvider.getUserId()));
                HttpUrl url = urlBuilder.build();
                Request original = chain.request();
                if (original == null) {
                    throw null;
                }
                request = original.newBuilder().url(url).build();
            }

            return chain.proceed(request);
        }
    }

    public ActAsUserInterceptor(ActAsUserProvider actAsUserProvider) {
        if (actAsUserProvider == null) {
            Intrinsics.checkParameterIsNotNull(null, "actAsUserProvider");
            throw null;
        } else {
            this.actAsUserProvider = actAsUserProvider;
        }
    }
}
