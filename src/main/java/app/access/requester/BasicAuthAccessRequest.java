/*
 * Basic-auth PUT request built by PutUserWithBasicAuthCall. The body and welcome-email flag go to
 * BasicAuthRequestBase, while the credentials are read back from the call that created it.
 */
package app.access.requester;

import auth.AuthType;
import app.android.common.structure.domain.api.user.body.AccessRequestBody;
import app.android.common.structure.domain.api.user.request.BasicAuthRequestBase;

public final class BasicAuthAccessRequest extends BasicAuthRequestBase {
    public final AccessRequestBody requestBody;
    public final PutUserWithBasicAuthCall this$0;

    /**
     * PutUserWithBasicAuthCall.call passes the same AccessRequestBody twice: one copy goes to the
     * superclass, the other is kept in requestBody.
     */
    public BasicAuthAccessRequest(PutUserWithBasicAuthCall putUserWithBasicAuthCall, AccessRequestBody requestBody, AccessRequestBody body, boolean sendWelcomeEmail) {
        super(body, sendWelcomeEmail);
        this.this$0 = putUserWithBasicAuthCall;
        this.requestBody = requestBody;
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.AUTH_TYPE_BASIC_AUTH;
    }

    @Override
    public String getEmail() {
        // Reads the owning call's email, the same value already placed in the body, so header and
        // body credentials agree.
        return this.this$0.email;
    }

    @Override
    public String getPassword() {
        return this.this$0.password;
    }
}
