/*
 * Declares Retrofit calls that each return a LoginResult: password login, Facebook-token login and
 * a token refresh with no body. Each path resolves against the base URL of the Retrofit instance
 * that creates the API.
 */
package app.auth.model;

import velrato.android.networking.api.auth.LoginRequestBody;
import velrato.android.networking.api.auth.LoginResult;

import retrofit2.http.POST;

import retrofit2.Call;
import retrofit2.http.Body;

public interface AuthApi {

    @POST("auth/login")
    Call<LoginResult> login(
            @Body LoginRequestBody requestBody
    );

    @POST("auth/login/facebook")
    Call<LoginResult> loginUsingFacebook(
            @Body FacebookLoginRequestBody requestBody
    );

    @POST("auth/refresh")
    Call<LoginResult> refreshAccessToken();

}
