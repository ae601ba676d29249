/*
 * Rewrites each outgoing request with a JSON content type and whatever login data the provided
 * credentials hold, then passes it down the chain.
 */
package app.network.interceptors

import android.util.Base64
import app.auth.model.CredentialsProvider
import okhttp3.Interceptor

/**
 * Auth interceptor for every request
 */
class AuthInterceptor2(private val userCredentialsProvider: CredentialsProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val credentials = userCredentialsProvider.getCredentials()
        val requestBuilder: okhttp3.Request.Builder = chain.request().newBuilder()
                .header("Content-Type", "application/json")
        // Email credentials become an HTTP Basic header. The username and password are joined by a
        // colon, e.g. user a and password b give "a:b", then Base64-encoded without line breaks.
        if (credentials.isLoggedInWithEmail()) {
            requestBuilder.header("Authorization",
                    java.lang.String.format("Basic %s",
                            Base64.encodeToString(("${credentials.username}:" +
                                    "${credentials.password}").toByteArray(), Base64.NO_WRAP)))
        }

        var request = chain.request()
        if (credentials.isLoggedInWithFacebook() ) {
            // Each parameter is removed before it is added, so the URL carries exactly one
            // auth_type, fb_access_token and expires value even if the caller already set them.
            // This runs after the email check, so both kinds of login data can be sent together.
            val url = request.url().newBuilder()
                    .removeAllEncodedQueryParameters("auth_type")
                    .addEncodedQueryParameter("auth_type", "facebook")
                    .removeAllEncodedQueryParameters("fb_access_token")
                    .addEncodedQueryParameter("fb_access_token", credentials.fbAccessToken)
                    .removeAllEncodedQueryParameters("expires")
                    .addEncodedQueryParameter("expires", credentials.fbAccessTokenExpirationTime)
                    .build()
            requestBuilder.url(url)
        }

        val newRequest: okhttp3.Request = requestBuilder.build()

        return chain.proceed(newRequest)
    }

}
