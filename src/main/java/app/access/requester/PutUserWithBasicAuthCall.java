package app.access.requester;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.user.body.AccessRequestBody;

import kotlin.Metadata;

import rx.Single;
import rx.functions.Func1;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0010\0\u001a&\u0012\f\u0012\n \u0003*\u0004\u0018\u00010\u00020\u0002 \u0003*\u0012\u0012\f\u0012\n \u0003*\u0004\u0018\u00010\u00020\u0002\u0018\u00010\u00010\u00012\u000e\u0010\u0004\u001a\n \u0003*\u0004\u0018\u00010\u00050\u0005H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "Lrx/Single;", "Ldigifit/android/common/structure/domain/api/access/AccessResponse;", "kotlin.jvm.PlatformType", "ipAddress", "", "call"}, k = 3, mv = {1, 1, 16})
public final class PutUserWithBasicAuthCall<T, R> implements Func1<String, Single<AccessResponse>> {
    public final AccessRequester this$0;
    public final String email;
    public final String password;
    public final Boolean sendWelcomeEmail;

    public PutUserWithBasicAuthCall(AccessRequester accessRequester, String email, String password, Boolean sendWelcomeEmail) {
        this.this$0 = accessRequester;
        this.email = email;
        this.password = password;
        this.sendWelcomeEmail = sendWelcomeEmail;
    }

    @Override
    public final Single<AccessResponse> call(String ipAddress) {
        AccessRequestBody accessRequestBody = new AccessRequestBody(this.email, this.password, ipAddress);
        BasicAuthAccessRequest basicAuthAccessRequest = new BasicAuthAccessRequest(this, accessRequestBody, accessRequestBody, this.sendWelcomeEmail.booleanValue());
        ApiResponseToAccessResponse apiResponseToAccessResponse = ApiResponseToAccessResponse.INSTANCE;
        ApiClient apiClient = this.this$0.getApiClient();
        return apiClient.executeAsync(basicAuthAccessRequest).onErrorReturn((Func1) this.this$0.new OnErrorResponse()).map((Func1) apiResponseToAccessResponse);
    }
}
