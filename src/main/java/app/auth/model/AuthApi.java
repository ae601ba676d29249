package app.auth.model;

import velrato.android.networking.api.auth.LoginRequestBody;
import velrato.android.networking.api.auth.LoginResult;

import m2.m0.l;

import retrofit2.Call;
import retrofit2.http.Body;

public interface AuthApi {

    @l("auth/login")
    Call<LoginResult> login(
            @Body LoginRequestBody requestBody
    );

    @l("auth/login/facebook")
    Call<LoginResult> loginUsingFacebook(
            @Body FacebookLoginRequestBody requestBody
    );

    /**
     * No body; AuthInterceptor authorizes any URL containing this path with the refresh token.
     */
    @l("auth/refresh")
    Call<LoginResult> refreshAccessToken();

}
