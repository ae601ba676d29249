package app.api.request;

import auth.AuthType;

/**
 * One call of the app's API: its path below the API version, method and JSON body. A request
 * that signs in with its own credentials returns them from getAuthType/getEmail/getPassword;
 * others go out with the stored session.
 */
public abstract class ApiRequest {

    public enum ApiVersion {
        V0("v0"),
        V1("v1");

        public final String path;

        ApiVersion(String path) {
            this.path = path;
        }
    }

    public abstract String getPath();

    public ApiVersion getVersion() {
        return ApiVersion.V0;
    }

    public String getMethod() {
        return "GET";
    }

    /** JSON body, or null for none. */
    public String getBody() {
        return null;
    }

    public AuthType getAuthType() {
        return AuthType.AUTH_TYPE_NONE;
    }

    public String getEmail() {
        return null;
    }

    public String getPassword() {
        return null;
    }
}
