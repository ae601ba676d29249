package app.auth.token;

/**
 * Listener for failed authentication.
 */
public interface AuthFailedListener {

    /**
     * Called when signing in again with the stored credentials fails.
     */
    void onAuthFailed();

}
