package velrato.android.networking.api.auth

import com.squareup.moshi.JsonClass

/**
 * Body of the auth/login call; written by [LoginRequestBodyJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class LoginRequestBody(
        val username: String,
        val password: String
)
