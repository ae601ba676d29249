package app.workout.privacy;

import app.model.difficulty.Difficulty;
import app.unit.Timestamp;
import app.velrato.goal.filter.Goal;

import java.util.List;

/**
 * A workout (plan definition): its days of activities and the settings shown in the workout
 * screens. localId is the row id in the plan definition table, id the one on the server.
 */
public class ElraLor {

    public Long localId;
    public Long id;
    public String name;
    public Timestamp timestamp;
    public long order;
    public String thumb;
    public String description;
    public Difficulty difficulty;
    public long duration;
    public Goal goal;
    public PrivacyLevel privacyLevel;
    public String equipment;
    public List<String> equipmentKeys;
    public List<String> dayNames;
    public int repeatNr;
    public boolean isPro;
    public int daysPerWeek;
    public boolean isCustom;
    public boolean isPublic;
    public boolean isTemplate;
    public boolean isCircuitTraining;
    public Long clubId;
    public boolean isDeleted;
    public boolean isSynced;
    public List<List> activityDays;
    /** Set for the workouts the user made, when they come from the user's own list. */
    public boolean mine;
    public List<String> tags;
    public List<List> activityGroups;
    public String imageUrl;

    public ElraLor(Long localId, Long id, String name, Timestamp timestamp, long order, String thumb,
                   String description, Difficulty difficulty, long duration, Goal goal,
                   PrivacyLevel privacyLevel, String equipment, List<String> equipmentKeys,
                   List<String> dayNames, int repeatNr, boolean isPro, int daysPerWeek, boolean isCustom,
                   boolean isPublic, boolean isTemplate, boolean isCircuitTraining, Long clubId,
                   boolean isDeleted, boolean isSynced, List<List> activityDays) {
        this.localId = localId;
        this.id = id;
        this.name = name;
        this.timestamp = timestamp;
        this.order = order;
        this.thumb = thumb;
        this.description = description;
        this.difficulty = difficulty;
        this.duration = duration;
        this.goal = goal;
        this.privacyLevel = privacyLevel;
        this.equipment = equipment;
        this.equipmentKeys = equipmentKeys;
        this.dayNames = dayNames;
        this.repeatNr = repeatNr;
        this.isPro = isPro;
        this.daysPerWeek = daysPerWeek;
        this.isCustom = isCustom;
        this.isPublic = isPublic;
        this.isTemplate = isTemplate;
        this.isCircuitTraining = isCircuitTraining;
        this.clubId = clubId;
        this.isDeleted = isDeleted;
        this.isSynced = isSynced;
        this.activityDays = activityDays;
    }

    /** Set when the user changed the workout; it is then stored dirty and sent on the next sync. */
    public boolean dirty;

    public void markAsDirty() {
        dirty = true;
    }

    /** The older editor's name for markAsDirty. */
    public void markModified() {
        markAsDirty();
    }

    /** The editor's name for the cover image, the thumb. */
    public String getImage() {
        return thumb;
    }

    public void setImage(String image) {
        thumb = image;
    }

    public void updateDayNames(List<String> dayNames) {
        this.dayNames = dayNames;
    }

    public void setDayNames(List<String> dayNames) {
        updateDayNames(dayNames);
    }
}
