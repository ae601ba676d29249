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
    /** The coach's birthday as yyyy-MM-dd, or null. */
    public String birthday;
    public String phoneNumber;
    public String email;
    public String city;
    public String biography;
    public java.util.ArrayList<CoachSkill> skills = new java.util.ArrayList<>();
    public java.util.ArrayList<CoachProfileProduct> products = new java.util.ArrayList<>();
}
