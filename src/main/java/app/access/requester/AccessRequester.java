package app.access.requester;

import com.bluelinelabs.logansquare.LoganSquare;

import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel;

import java.io.IOException;

import app.android.common.structure.data.AppPackage;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.error.HttpError;
import velrato.android.common.structure.data.api.mapping.ElraLorMapFunction;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import auth.AuthType;
import app.api.request.ApiRequest;
import app.android.common.structure.data.http.HttpRequester;
import response.parse.ParseFunc;
import rx.FirstItemFunc;
import app.android.common.structure.domain.api.access.requester.IAccessRequester;
import app.android.common.structure.domain.api.user.request.UserCurrentApiRequestGet;
import app.android.common.structure.domain.api.user.response.UserCurrentApiResponseParser;
import j.a.b.d.b.l.y.UserMapper;
import j.a.b.d.b.l.y.UserModel;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Func1;

@Metadata(bv = {1, 0, 3}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u00012\u00020\u0002:\u000212B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0003J(\u0010\"\u001a\b\u0012\u0004\u0012\u00020$0#2\u0006\u0010%\u001a\u00020&2\u0006\u0010'\u001a\u00020&2\b\u0010(\u001a\u0004\u0018\u00010&H\u0016J\u000e\u0010)\u001a\b\u0012\u0004\u0012\u00020$0#H\u0016J-\u0010*\u001a\b\u0012\u0004\u0012\u00020$0#2\u0006\u0010%\u001a\u00020&2\u0006\u0010'\u001a\u00020&2\b\u0010+\u001a\u0004\u0018\u00010,H\u0016\u00a2\u0006\u0002\u0010-J\u0016\u0010.\u001a\b\u0012\u0004\u0012\u00020$0#2\u0006\u0010/\u001a\u000200H\u0004R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\n\u001a\u00020\u000b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001e\u0010\u0010\u001a\u00020\u00118\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001e\u0010\u0016\u001a\u00020\u00178\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001e\u0010\u001c\u001a\u00020\u001d8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!\u00a8\u00063", d2 = {"Ldigifit/android/common/structure/domain/api/access/AccessRequester;", "Ldigifit/android/common/structure/data/api/requester/ApiRequester;", "Ldigifit/android/common/structure/domain/api/access/requester/IAccessRequester;", "()V", "apiClient", "Ldigifit/android/common/structure/data/api/ApiClient;", "getApiClient", "()Ldigifit/android/common/structure/data/api/ApiClient;", "setApiClient", "(Ldigifit/android/common/structure/data/api/ApiClient;)V", "apiResponseParser", "Ldigifit/android/common/structure/domain/api/user/response/UserCurrentApiResponseParser;", "getApiResponseParser", "()Ldigifit/android/common/structure/domain/api/user/response/UserCurrentApiResponseParser;", "setApiResponseParser", "(Ldigifit/android/common/structure/domain/api/user/response/UserCurrentApiResponseParser;)V", "appPackage", "Ldigifit/android/common/structure/data/AppPackage;", "getAppPackage", "()Ldigifit/android/common/structure/data/AppPackage;", "setAppPackage", "(Ldigifit/android/common/structure/data/AppPackage;)V", "httpRequester", "Ldigifit/android/common/structure/data/http/HttpRequester;", "getHttpRequester", "()Ldigifit/android/common/structure/data/http/HttpRequester;", "setHttpRequester", "(Ldigifit/android/common/structure/data/http/HttpRequester;)V", "userMapper", "Ldigifit/android/common/structure/domain/model/user/UserMapper;", "getUserMapper", "()Ldigifit/android/common/structure/domain/model/user/UserMapper;", "setUserMapper", "(Ldigifit/android/common/structure/domain/model/user/UserMapper;)V", "getUserCurrentWithBasicAuth", "Lrx/Single;", "Ldigifit/android/common/structure/domain/api/access/AccessResponse;", "email", "", "password", "deviceGuidToDeactivate", "getUserCurrentWithFacebookAuth", "putUserWithBasicAuth", "sendWelcomeEmail", "", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Boolean;)Lrx/Single;", "requestAccess", "request", "Ldigifit/android/common/structure/domain/api/user/request/UserCurrentApiRequestGet;", "ConstructAuthenticationResponse", "OnErrorResponse", "common_release"}, k = 1, mv = {1, 1, 16})
public class AccessRequester extends ApiRequester implements IAccessRequester {
    public ApiClient apiClient;
    public UserCurrentApiResponseParser apiResponseParser;
    public AppPackage appPackage;
    public HttpRequester httpRequester;
    public UserMapper userMapper;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0082\u0004\u0018\u00002\u0014\u0012\u0004\u0012\u00020\u0002\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00040\u00030\u0001B\u0005\u00a2\u0006\u0002\u0010\u0005J\u0016\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\u0006\u0010\u0007\u001a\u00020\u0002H\u0016\u00a8\u0006\b", d2 = {"Ldigifit/android/common/structure/domain/api/access/AccessRequester$ConstructAuthenticationResponse;", "Lrx/functions/Func1;", "Ldigifit/android/common/structure/data/api/response/ApiResponse;", "Lrx/Single;", "Ldigifit/android/common/structure/domain/api/access/AccessResponse;", "(Ldigifit/android/common/structure/domain/api/access/AccessRequester;)V", "call", "apiResponse", "common_release"}, k = 1, mv = {1, 1, 16})
    public final class ConstructAuthenticationResponse implements Func1<ApiResponse, Single<AccessResponse>> {
        @Override
        public Single<AccessResponse> call(ApiResponse apiResponse) {
            Intrinsics.checkParameterIsNotNull(apiResponse, "apiResponse");
            if (apiResponse.isSuccessful()) {
                Single single = Single.just(apiResponse).map(new ParseFunc(AccessRequester.this.getApiResponseParser())).map(new ElraLorMapFunction(AccessRequester.this.getUserMapper())).map((Func1) new FirstItemFunc()).map((Func1) new UserResponseWrapper(apiResponse));
                Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(apiResponse)\u2026ser, apiResponse, null) }");
                return single;
            }
            // An unsuccessful response may carry a limited-device result in its body
            try {
                return Single.just(new AccessResponse((UserModel) null, apiResponse, (LimitedDeviceResultJsonModel) LoganSquare.parse(apiResponse.body, LimitedDeviceResultJsonModel.class)));
            } catch (IOException e) {
                return Single.just(new AccessResponse((UserModel) null, apiResponse, (LimitedDeviceResultJsonModel) null));
            }
        }
    }

    public final class OnErrorResponse implements Func1<HttpError, ApiResponse> {
        public OnErrorResponse() {
        }

        @Override
        public final ApiResponse call(HttpError httpError) {
            Intrinsics.checkParameterIsNotNull(httpError, "httpError");
            return new ApiResponse(httpError.response);
        }
    }

    public final ApiClient getApiClient() {
        ApiClient apiClient = this.apiClient;
        if (apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        }
        return apiClient;
    }

    public final UserCurrentApiResponseParser getApiResponseParser() {
        UserCurrentApiResponseParser userCurrentApiResponseParser = this.apiResponseParser;
        if (userCurrentApiResponseParser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiResponseParser");
        }
        return userCurrentApiResponseParser;
    }

    public final AppPackage getAppPackage() {
        AppPackage appPackage = this.appPackage;
        if (appPackage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPackage");
        }
        return appPackage;
    }

    public final HttpRequester getHttpRequester() {
        HttpRequester httpRequester = this.httpRequester;
        if (httpRequester == null) {
            Intrinsics.throwUninitializedPropertyAccessException("httpRequester");
        }
        return httpRequester;
    }

    @Override
    public Single<AccessResponse> getUserCurrentWithBasicAuth(String email, String password, String deviceGuidToDeactivate) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(password, "password");
        AppPackage appPackage = this.appPackage;
        if (appPackage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPackage");
        }
        UserCurrentApiRequestGet userCurrentApiRequestGet = new UserCurrentApiRequestGet(appPackage) {
            @Override
            public AuthType getAuthType() {
                return AuthType.AUTH_TYPE_BASIC_AUTH;
            }

            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public String getPassword() {
                return password;
            }

            @Override
            public String getPath() {
                return deviceGuidToDeactivate == null ? super.getPath() : super.getPath() + "&deactivate_install_guid=" + deviceGuidToDeactivate;
            }
        };
        return requestAccess(userCurrentApiRequestGet);
    }

    @Override
    public Single<AccessResponse> getUserCurrentWithFacebookAuth() {
        AppPackage appPackage = this.appPackage;
        if (appPackage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPackage");
        }
        UserCurrentApiRequestGet userCurrentApiRequestGet = new UserCurrentApiRequestGet(appPackage) {
            @Override
            public AuthType getAuthType() {
                return AuthType.AUTH_TYPE_FACEBOOK;
            }
        };
        return requestAccess(userCurrentApiRequestGet);
    }

    public final UserMapper getUserMapper() {
        UserMapper userMapper = this.userMapper;
        if (userMapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userMapper");
        }
        return userMapper;
    }

    @Override
    public Single<AccessResponse> putUserWithBasicAuth(String email, String password, Boolean sendWelcomeEmail) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(password, "password");
        HttpRequester httpRequester = this.httpRequester;
        if (httpRequester == null) {
            Intrinsics.throwUninitializedPropertyAccessException("httpRequester");
        }
        // Looks up the device's public IP address first, then sends the user request with it
        Single single = httpRequester.get("http://api.ipify.org").flatMap(new PutUserWithBasicAuthCall(this, email, password, sendWelcomeEmail));
        Intrinsics.checkExpressionValueIsNotNull(single, "httpRequester.get(\"http:\u2026AccessResponse)\n        }");
        return single;
    }

    /** Creates the account of a club member (member id + email + password), or connects an existing one. */
    @Override
    public Single<AccessResponse> putClubMemberUser(final String customId, final String email, final String password, final boolean connectExistingAccount) {
        ApiRequest request = new ApiRequest() {
            @Override
            public String getPath() {
                return "club/member/user";
            }

            @Override
            public String getMethod() {
                return "PUT";
            }

            @Override
            public String getBody() {
                try {
                    return new org.json.JSONObject().put("member_id", customId).put("email", email)
                            .put("password", password).put("connect_existing", connectExistingAccount ? 1 : 0).toString();
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public AuthType getAuthType() {
                return AuthType.AUTH_TYPE_BASIC_AUTH;
            }

            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public String getPassword() {
                return password;
            }
        };
        return getApiClient().executeAsync(request).onErrorReturn((Func1) new OnErrorResponse()).map((Func1) ApiResponseToAccessResponse.INSTANCE);
    }

    public final Single<AccessResponse> requestAccess(UserCurrentApiRequestGet request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        ApiClient apiClient = this.apiClient;
        if (apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        }
        Single single = apiClient.executeAsync(request).onErrorReturn((Func1) new OnErrorResponse()).flatMap((Func1) new ConstructAuthenticationResponse());
        Intrinsics.checkExpressionValueIsNotNull(single, "apiClient.executeAsync(r\u2026AuthenticationResponse())");
        return single;
    }

    public final void setApiClient(ApiClient apiClient) {
        Intrinsics.checkParameterIsNotNull(apiClient, "<set-?>");
        this.apiClient = apiClient;
    }

    public final void setApiResponseParser(UserCurrentApiResponseParser userCurrentApiResponseParser) {
        Intrinsics.checkParameterIsNotNull(userCurrentApiResponseParser, "<set-?>");
        this.apiResponseParser = userCurrentApiResponseParser;
    }

    public final void setAppPackage(AppPackage appPackage) {
        Intrinsics.checkParameterIsNotNull(appPackage, "<set-?>");
        this.appPackage = appPackage;
    }

    public final void setHttpRequester(HttpRequester httpRequester) {
        Intrinsics.checkParameterIsNotNull(httpRequester, "<set-?>");
        this.httpRequester = httpRequester;
    }

    public final void setUserMapper(UserMapper userMapper) {
        Intrinsics.checkParameterIsNotNull(userMapper, "<set-?>");
        this.userMapper = userMapper;
    }
}
