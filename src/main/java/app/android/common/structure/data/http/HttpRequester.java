/*
 * Fetches a full URL with a plain GET on the non-API client once the returned Single is
 * subscribed. A non-2xx answer fails the Single with an HttpError; otherwise the body text is the
 * result.
 */
package app.android.common.structure.data.http;

import java.util.concurrent.Callable;

import app.android.common.structure.data.api.error.HttpError;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Single;

/**
 * Plain HTTP GET of a full URL (outside the app's API), giving the body text.
 */
public class HttpRequester {
    public OkHttpClient httpClient = NetworkClients.getCurrent().plainHttpClient;

    public Single<String> get(final String url) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Request request = new Request.Builder().url(NetworkSettings.resolve(url)).build();
                Response response = httpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new HttpError(response);
                }
                // Try-with-resources closes the response as soon as its body text has been read.
                try (Response closing = response) {
                    return closing.body().string();
                }
            }
        });
    }
}
