package velrato.android.common.structure.domain.model.coachprofile;

import java.io.Serializable;

/**
 * A coach's profile; the coach finder and coach screens show it.
 */
public class CoachProfile implements Serializable {
    /** The coach's user id. */
    public long coachId;
    /** The profile's own id. */
    public long id;
    public String name;
}
