/*
 * Reports whether requests act as another user, and that user's ID.
 */
package app.auth.model;

public interface ActAsUserProvider {

    boolean isActAsUserEnabled();

    long getUserId();

}
