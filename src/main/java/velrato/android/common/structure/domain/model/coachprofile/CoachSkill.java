package velrato.android.common.structure.domain.model.coachprofile;

import java.io.Serializable;

/**
 * A skill a coach lists on the professional profile.
 */
public class CoachSkill implements Serializable {
    public String name;

    public CoachSkill(String name) {
        this.name = name;
    }
}
