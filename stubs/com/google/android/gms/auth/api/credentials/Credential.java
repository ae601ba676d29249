package com.google.android.gms.auth.api.credentials;

/**
 * Stand-in for a Google Smart Lock credential (the served package can't run here): an account id
 * (the email) and its password.
 */
public class Credential {

    private final String id;
    private final String password;

    public Credential(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
