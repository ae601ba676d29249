package core.base.data.model.activity;

import androidx.core.util.Pair;

import app.activity.mapper.ActivityModel;

/**
 * An activity as the planner reads it: the base of the stored activity (Activity2), with the
 * origin of an imported one and the ids of the plan instance that it belongs to.
 */
public class Activity extends ActivityModel {

    /** The plan instance's local and remote id, under the names that the planner's steps read. */
    public Long fromMillis;
    public Long tillMillis;
    public Pair<Long, Long> timeRange;

    /** Where an activity imported from another service came from; null when it was made here. */
    public enum ActivityOrigin {
        GOOGLE_FIT("google_fit"),
        NEO_HEALTH_PULSE("neo_health_pulse"),
        NEO_HEALTH_GO("neo_health_go");

        private final String externalOrigin;

        ActivityOrigin(String externalOrigin) {
            this.externalOrigin = externalOrigin;
        }

        public String getExternalOrigin() {
            return externalOrigin;
        }

        public static ActivityOrigin fromTechnicalName(String technicalName) {
            for (ActivityOrigin origin : values()) {
                if (origin.externalOrigin.equals(technicalName)) {
                    return origin;
                }
            }
            return null;
        }
    }
}
