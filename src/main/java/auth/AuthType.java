/*
 * Authentication types keyed by string. toString returns the key, and ofString maps a key back to
 * its constant.
 */
package auth;

public enum AuthType {

    AUTH_TYPE_BASIC_AUTH("authtype.basicauth"),
    AUTH_TYPE_FACEBOOK("authtype.facebook"),
    AUTH_TYPE_NONE("authtype.none");


    public String mValue;

    AuthType(String value) {
        mValue = value;
    }

    public static AuthType ofString(String value) {
        for (AuthType authType: AuthType.values()) {
            if (authType.toString().equals(value)) {
                return authType;
            }
        }
        // Any unmatched or null input lands here. For example, "AUTH_TYPE_BASIC_AUTH" matches
        // nothing, because the keys are compared, not the constant names.
        return AUTH_TYPE_NONE; // Default
    }

    @Override
    public String toString() {
        return mValue;
    }

}
