package app.android.common.structure.domain.api.user.body;

/**
 * What a sign-up sends: email, password and the device's public IP address.
 */
public class AccessRequestBody {
    public final String email;
    public final String password;
    public final String ip;

    public AccessRequestBody(String email, String password, String ip) {
        this.email = email;
        this.password = password;
        this.ip = ip;
    }
}
