package app.auth.model

/**
 * Request body for a Facebook login.
 */
data class FacebookLoginRequestBody(
        val accessToken: String
)
