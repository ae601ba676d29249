package common.model;

/**
 * A club the user belongs to.
 */
public class Club {
    public final long id;
    /** The club's group on the portal; 0 when it has none. */
    public final int portalGroupId;

    public Club(long id, int portalGroupId) {
        this.id = id;
        this.portalGroupId = portalGroupId;
    }
}
