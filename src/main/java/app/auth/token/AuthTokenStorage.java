/*
 * Holds the access and refresh tokens that AccessTokenRefresher writes and the interceptors read.
 */
package app.auth.token;

public interface AuthTokenStorage {

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getAccessToken();

    void setAccessToken(String accessToken);

}
