package app.activity.mapper;

import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.unit.Distance;
import app.unit.Energy;
import app.unit.EnergyUnit;
import app.unit.Speed;
import app.unit.Timestamp;
import app.util.units.Duration;

import core.base.data.model.activity.Activity;

import java.util.List;

/**
 * One activity of a user's diary or of a plan, as stored in the activity table.
 */
public class Activity2 extends Activity {

    public Long localId;
    /** The owner_id column, by which DeleteByOwnerOperation and UpdateValuesByOwnerOperation pick rows. */
    public Long ownerId;
    public Long activityInstanceId;
    public long activityId;
    public Integer userId;
    public int restAfterExercise;
    public int repetitions;
    public Duration duration;
    public boolean done;
    public Energy energy;
    public Speed speed;
    public Distance distance;
    public Long planTypeInstanceId;
    public Long programSpecificBribeRioId;
    public Long planTypeId;
    public Long programSpecificPlanId;
    public Integer planDayIndex;
    public int order;
    public Timestamp timestampStart;
    public Timestamp timestampEdit;
    public List<SetEntry> setEntries;
    public SetType setType;
    public String note;
    public String personalNote;
    public String externalId;
    public ActivityOrigin externalOrigin;
    public boolean supersetWithNext;
    public String guid;
    public boolean highIntensity;
    public boolean demoData;
    /** The player's names: the sets (the same list as setEntries), the start date, the import origin. */
    public List<SetEntry> sets;
    public Timestamp date;
    /** The day the activity is planned for (its start). */
    public Timestamp plannedFor;
    public ActivityOrigin origin;
    /** Identifies the activity when two views of it are compared (its guid). */
    public String key;
    /** Set to "heart_rate" for an activity made by a heart-rate measurement. */
    public String activityType;

    public Activity2(Long localId, Long activityInstanceId, long activityId, Integer userId, int restAfterExercise,
                     int repetitions, Duration duration, boolean done, int kcal, Speed speed, Distance distance,
                     Long planTypeInstanceId, Long programSpecificBribeRioId, Long planTypeId,
                     Long programSpecificPlanId, Integer planDayIndex, int order, Timestamp timestampStart,
                     Timestamp timestampEdit, List<SetEntry> setEntries, SetType setType, String note,
                     String personalNote, String externalId, ActivityOrigin externalOrigin,
                     boolean supersetWithNext, String guid, boolean highIntensity, boolean demoData) {
        this.localId = localId;
        this.activityInstanceId = activityInstanceId;
        this.activityId = activityId;
        this.userId = userId;
        this.restAfterExercise = restAfterExercise;
        this.repetitions = repetitions;
        this.duration = duration;
        this.done = done;
        this.energy = new Energy(kcal, EnergyUnit.KCAL);
        this.speed = speed;
        this.distance = distance;
        this.planTypeInstanceId = planTypeInstanceId;
        this.programSpecificBribeRioId = programSpecificBribeRioId;
        this.planTypeId = planTypeId;
        this.programSpecificPlanId = programSpecificPlanId;
        this.planDayIndex = planDayIndex;
        this.order = order;
        this.timestampStart = timestampStart;
        this.timestampEdit = timestampEdit;
        this.setEntries = setEntries;
        this.setType = setType;
        this.note = note;
        this.personalNote = personalNote;
        this.externalId = externalId;
        this.externalOrigin = externalOrigin;
        this.supersetWithNext = supersetWithNext;
        this.guid = guid;
        this.highIntensity = highIntensity;
        this.demoData = demoData;
        this.sets = setEntries;
        this.date = timestampStart;
        this.plannedFor = timestampStart;
        this.origin = externalOrigin;
        this.key = guid;
        this.fromMillis = planTypeInstanceId;
        this.tillMillis = programSpecificBribeRioId;
        this.timeRange = new androidx.core.util.Pair<>(planTypeInstanceId, programSpecificBribeRioId);
    }

    public boolean isCompleted() {
        return done;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    /** An activity without sets is a cardio (time/distance) activity. */
    public boolean isCardio() {
        return sets == null || sets.isEmpty();
    }

    public boolean hasSetAt(Integer index) {
        return sets != null && index < sets.size();
    }

    public int getRestAfterExercise() {
        return restAfterExercise;
    }

    /** Set while the player has changed the activity and not yet stored it. */
    public boolean dirty;
    /** The set the player is at. */
    public int currentIndex;

    public void setSets(List<SetEntry> sets) {
        this.setEntries = sets;
        this.sets = sets;
    }

    /** The notes screen's name for the note that comes with the workout. */
    public String getWorkoutNote() {
        return note;
    }

    public void setWorkoutNote(String workoutNote) {
        note = workoutNote;
    }

    /** A note changed: stamped as edited, so the next sync sends it. */
    public void updateNotes() {
        update();
    }

    /** Stamps the edit time, so the next sync sends the change. */
    public void update() {
        timestampEdit = Timestamp.Factory.now();
    }

    /** An activity with at least one set. */
    public boolean isValid() {
        return setEntries != null && !setEntries.isEmpty();
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    /** Stores all values of the activity in its row (in metric units), stamped as edited now. */
    public void save() {
        update();
        ActivityMapper mapper = new ActivityMapper();
        mapper.weightUnit = app.unit.WeightUnit.KG;
        mapper.distanceUnit = app.unit.DistanceUnit.KM;
        mapper.speedUnit = app.unit.SpeedUnit.KPH;
        new app.activity.db.ops.UpdateValuesByIdOperation(this, mapper.toContentValues(this)).execute().toBlocking().value();
    }

    public void setCalories(int kcal) {
        energy = new Energy(kcal, EnergyUnit.KCAL);
    }

    public void markAsDirty() {
        dirty = true;
    }
}
