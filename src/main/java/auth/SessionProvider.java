/*
 * Supplies the current session as an untyped rx Single.
 */
package auth;

import rx.Single;

public interface SessionProvider {
    Single getSession();
}
