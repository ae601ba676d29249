package velrato.android.networking.api.auth

import com.squareup.moshi.JsonClass

/**
 * Tokens returned by auth/login, auth/login/facebook and auth/refresh; read by
 * [LoginResultJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class LoginResult(
        val accessToken: String,
        val refreshToken: String?
)
