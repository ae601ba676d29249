/*
 * Exposes a test-account switch with its club ID and error message.
 */
package app.auth.model;

public interface TestAccountSettings {

    boolean isTestAccountEnabled();

    long getTestAccountClubId();

    String getErrorMessage();

}
