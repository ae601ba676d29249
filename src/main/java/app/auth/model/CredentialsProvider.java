/*
 * Hands out a UserCredentials object through its single getter.
 */
package app.auth.model;

public interface CredentialsProvider {

    UserCredentials getCredentials();

}
