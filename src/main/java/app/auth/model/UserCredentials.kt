/*
 * Holds optional email or Facebook login values, and each check reports a login method only when
 * both of its fields are non-null and non-empty.
 */
package app.auth.model

/**
 * Data class of user credentials model.
 */
data class UserCredentials(
        val username: String? = null,
        val password: String? = null,
        val fbAccessToken: String? = null,
        val fbAccessTokenExpirationTime: String? = null
) {

    fun isLoggedInWithEmail() = !username.isNullOrEmpty() && !password.isNullOrEmpty()

    fun isLoggedInWithFacebook() = !fbAccessToken.isNullOrEmpty()
            && !fbAccessTokenExpirationTime.isNullOrEmpty()
}
