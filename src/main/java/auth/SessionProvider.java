package auth;

import n2.j_2;

public interface SessionProvider {
    /**
     * Implementations supply the current session object.
     */
    j_2 getSession();
}
