/*
 * When the test account setting is on, write requests are blocked locally and all other requests
 * are tagged with the test club id. Otherwise requests pass through untouched.
 */
package app.network.interceptors

import app.auth.model.TestAccountSettings
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Checks whether the user is trying to edit or delete something as a test account and prevents
 * further communication and passes user back appropriate error message.
 */
class TestAccountInterceptor(private val testAccountProvider: TestAccountSettings) : Interceptor {

    companion object {

        const val META_URL = "act_as_club"
        const val META_URL_CLUB_ID = "apple_test_club_id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        if (testAccountProvider.isTestAccountEnabled) {
            // matches needs the whole method string to fit, so only exactly PUT, POST or DELETE
            // are blocked, while GET or PATCH go to the else branch.
            if (Regex("PUT|POST|DELETE").matches(request.method())) {
                // Returns a made-up 499 response carrying the configured error message, so these
                // writes never reach the server.
                return okhttp3.Response.Builder()
                        .code(499)
                        .protocol(Protocol.HTTP_1_1)
                        .message(testAccountProvider.errorMessage)
                        .body(ResponseBody.create(null, ""))
                        .request(request)
                        .build()
            } else {
                // Drops any act_as_club parameter and sets apple_test_club_id to the configured
                // club id, replacing any existing value.
                val newUrl = request.url().newBuilder()
                        .removeAllEncodedQueryParameters(META_URL)
                        .setEncodedQueryParameter(META_URL_CLUB_ID,
                                testAccountProvider.testAccountClubId.toString())
                        .build()

                request = request.newBuilder().url(newUrl).build()
            }
        }
        return chain.proceed(request)
    }
}
