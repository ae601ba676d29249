/*
 * Immutable pair of an activity's local id and remote id.
 */
package workout.totals;

public final class ActivityIds {
    public final long localId;
    public final long remoteId;

    public ActivityIds(long localId, long remoteId) {
        this.localId = localId;
        this.remoteId = remoteId;
    }
}
