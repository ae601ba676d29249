package app.android.fitness.structure.domain.model.challenge;

import java.io.Serializable;

/**
 * A challenge of the community or the user's club, and whether the user has joined it.
 */
public final class Challenge implements Serializable {
    public final long id;
    public final String name;
    public final boolean joined;

    public Challenge(long id, String name, boolean joined) {
        this.id = id;
        this.name = name;
        this.joined = joined;
    }
}
