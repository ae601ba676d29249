/*
 * Builds the sign-up request: a PUT to "user" whose JSON body holds the email, password and IP
 * from AccessRequestBody, plus the welcome email flag.
 */
package app.android.common.structure.domain.api.user.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.common.structure.domain.api.user.body.AccessRequestBody;
import app.api.request.ApiRequest;

/**
 * PUT user: creates an account from the sign-up body; the subclass gives the Basic auth
 * credentials of the new account.
 */
public abstract class BasicAuthRequestBase extends ApiRequest {
    public final AccessRequestBody body;
    public final boolean sendWelcomeEmail;

    public BasicAuthRequestBase(AccessRequestBody body, boolean sendWelcomeEmail) {
        this.body = body;
        this.sendWelcomeEmail = sendWelcomeEmail;
    }

    @Override
    public String getPath() {
        return "user";
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public String getBody() {
        try {
            // The body is rebuilt on each call from the current fields; the flag is sent as 1 or
            // 0, not as a JSON boolean.
            return new JSONObject()
                    .put("email", body.email)
                    .put("password", body.password)
                    .put("ip", body.ip)
                    .put("send_welcome_email", sendWelcomeEmail ? 1 : 0)
                    .toString();
        } catch (JSONException e) {
            // getBody cannot throw a checked exception, so a JSON failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
