/*
 * Converts workout activity records between three forms: database cursor rows, ContentValues for
 * writing a row, and API JSON models, with Activity2 as the in-memory type on the other side of
 * each conversion. fromCursor and fromJsonModel both rebuild the per-set list by pairing each set
 * amount with the weight and rest value at the same index, and fromJsonModels runs fromJsonModel
 * over a list. toContentValues goes the other way, flattening the set list into parallel arrays
 * that are stored as blobs or serialized lists. The public unit fields are shared state read by
 * fromCursor and fromJsonModel when they build Activity2, so callers set them before mapping.
 */
package app.activity.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import core.common.data.util.log.Log2;

import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;

import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import app.data.EntityMapper;
import app.activity.db.ActivityColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ActivityMapper extends EntityMapper implements EntityMapper.CursorMapper<Activity2>, EntityMapper.JsonModelMapper<ActivityJsonModel, Activity2> {

    /**
     * Units attached to the bare numbers read back; toContentValues stores only each value, not
     * its unit, so these fields decide how every weight, distance and speed built by this mapper
     * is interpreted.
     */
    public WeightUnit weightUnit;
    public DistanceUnit distanceUnit;
    public SpeedUnit speedUnit;

    @Override
    public Activity2 fromCursor(Cursor cursor) {
        // The TIME column holds whole seconds; toContentValues writes duration.totalSeconds() back
        // into it.
        Duration duration = new Duration(cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getTIME())), TimeUnit.SECONDS);
        Speed speed = new Speed(cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getSPEED())), speedUnit);
        Distance distance = new Distance(cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getDISTANCE())), distanceUnit);

        final ArrayList<SetEntry> setEntries = new ArrayList<>();

        // The set method id decides which amount column is read below; a type other than REPS or
        // SECONDS leaves setEntries empty.
        final SetType setType = SetType.fromId(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getSET_METHOD())));

        // Weights and rest times are read for every set type and matched to the amounts by index,
        // so they may be shorter than the amount array without failing.
        final float[] weights = Log2.blobToFloatArray(cursor.getBlob(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getWEIGHTS())));
        final int[] restAfterSetTimes = Log2.getIntArray(cursor, ActivityColumns.Companion.getREST_AFTER_SET_TIMES());

        // Each entry i takes reps[i] as its amount, with a weight of 0 and a rest of 30 when the
        // parallel arrays run out. Example: reps {10, 8}, weights {20.0}, rests {} gives (10,
        // 20.0, 30) and (8, 0.0, 30).
        if (setType == SetType.REPS) {
            final int[] reps = Log2.blobToIntArray(cursor.getBlob(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getREPS())));

            if (reps.length > 0) {
                for (int i = 0; i < reps.length; i++) {
                    int amount = reps[i];

                    float weightValue = 0.0f;
                    if (i < weights.length) {
                        weightValue = weights[i];
                    }
                    Weight weight = new Weight(weightValue, weightUnit);

                    int restTime = 30;
                    if (i < restAfterSetTimes.length) {
                        restTime = restAfterSetTimes[i];
                    }

                    setEntries.add(new SetEntry(amount, weight, SetType.REPS, restTime));
                }
            }
        } else if (setType == SetType.SECONDS) {
            // Same pairing as the REPS branch, but amounts come from TIME_BASED_REPS through
            // getIntArray, matching toContentValues, which writes this column with
            // serializeIntList rather than as a blob.
            final int[] timeBasedReps = Log2.getIntArray(cursor, ActivityColumns.Companion.getTIME_BASED_REPS());

            if (timeBasedReps.length > 0) {
                for (int i = 0; i < timeBasedReps.length; i++) {
                    int amount = timeBasedReps[i];

                    float weightValue = 0.0f;
                    if (i < weights.length) {
                        weightValue = weights[i];
                    }
                    Weight weight = new Weight(weightValue, weightUnit);

                    int restTime = 30;
                    if (i < restAfterSetTimes.length) {
                        restTime = restAfterSetTimes[i];
                    }

                    setEntries.add(new SetEntry(amount, weight, SetType.SECONDS, restTime));
                }
            }
        }

        // A start value of 0 or below is treated as absent and becomes null, while the edit
        // timestamp is always converted; toContentValues writes SQL NULL back for a null start.
        long startTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getTIMESTAMP_START()));
        Timestamp timestampStart = startTimestamp > 0 ? Timestamp.factory.fromDbValue(startTimestamp) : null;
        Timestamp timestampEdit = Timestamp.factory.fromDbValue(cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getTIMESTAMP_EDIT())));

        // PLAN_DAY_INDEX is checked with isNull before getInt so that a SQL NULL stays null
        // instead of being read as a number that looks like a real day index.
        Activity2 activity = new Activity2(
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getID())),
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getACTIVITY_INSTANCE_ID())),
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getACTIVITY_ID())),
                cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getUSER_ID())),
                cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getRESTTIME())),
                cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getREPETITIONS())),
                duration,
                Log2.getBoolean(cursor, ActivityColumns.Companion.getFINISHED()),
                cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getENERGY_CONSUMPTION())),
                speed,
                distance,
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPLAN_TYPE_INSTANCE_ID())),
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_INSTANCE_ID())),
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPLAN_TYPE_ID())),
                cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_ID())),
                cursor.isNull(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPLAN_DAY_INDEX())) ? null : cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPLAN_DAY_INDEX())),
                cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getSORTING())),
                timestampStart,
                timestampEdit,
                setEntries,
                setType,
                cursor.getString(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getNOTE())),
                cursor.getString(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getPERSONAL_NOTE())),
                cursor.getString(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getEXTERNAL_ID())),
                Activity2.ActivityOrigin.fromTechnicalName(cursor.getString(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getEXTERNAL_ORIGIN()))),
                Log2.getBoolean(cursor, ActivityColumns.Companion.getSUPERSET_WITH_NEXT()),
                cursor.getString(cursor.getColumnIndexOrThrow(ActivityColumns.Companion.getGUID())),
                Log2.getBoolean(cursor, ActivityColumns.Companion.getFLAG_HIGHINTENSITYACTIVITY()),
                Log2.getBoolean(cursor, ActivityColumns.Companion.getIS_DEMO_DATA())
        );
        // "heart_rate" for an activity that a heart-rate measurement stored.
        activity.activityType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        return activity;
    }

    /**
     * Builds the column values for one activity row; the ID column is not included, so the row id
     * is not set from the entity.
     */
    public ContentValues toContentValues(Activity2 activity) {
        ContentValues values = new ContentValues();

        // Start timestamp and energy may be null and map to SQL NULL; timestampEdit, duration,
        // distance, speed and the weight of each set entry are dereferenced without checks, so
        // they must be non-null.
        Long timestampStart = activity.timestampStart == null ? null : activity.timestampStart.toDbValue();
        Integer energyConsumptionValue = activity.energy == null ? null : activity.energy.value;

        // Set entries are split into three parallel lists, one item per entry in list order, so
        // position i in each stored array belongs to the same set when fromCursor pairs them
        // again.
        ArrayList<Integer> amounts = new ArrayList<>();
        ArrayList<Float> weightValues = new ArrayList<>();
        ArrayList<Integer> restAfterSetTimes = new ArrayList<>();
        for (SetEntry setEntry : activity.setEntries) {
            amounts.add(setEntry.amount);
            weightValues.add(setEntry.weight.getValue());
            restAfterSetTimes.add(setEntry.position);
        }

        values.put(ActivityColumns.Companion.getACTIVITY_INSTANCE_ID(), activity.activityInstanceId);
        values.put(ActivityColumns.Companion.getACTIVITY_ID(), activity.activityId);
        values.put(ActivityColumns.Companion.getUSER_ID(), activity.userId);
        values.put(ActivityColumns.Companion.getPLAN_TYPE_ID(), activity.planTypeId);
        values.put(ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_ID(), activity.programSpecificPlanId);
        values.put(ActivityColumns.Companion.getPLAN_TYPE_INSTANCE_ID(), activity.planTypeInstanceId);
        values.put(ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_INSTANCE_ID(), activity.programSpecificBribeRioId);
        values.put(ActivityColumns.Companion.getPLAN_DAY_INDEX(), activity.planDayIndex);
        values.put(ActivityColumns.Companion.getSORTING(), activity.order);
        values.put(ActivityColumns.Companion.getFINISHED(), activity.done ? 1 : 0);
        values.put(ActivityColumns.Companion.getFLAG_HIGHINTENSITYACTIVITY(), activity.highIntensity ? 1 : 0);
        values.put(ActivityColumns.Companion.getTIMESTAMP_EDIT(), activity.timestampEdit.toDbValue());
        values.put(ActivityColumns.Companion.getTIMESTAMP_START(), timestampStart);
        values.put(ActivityColumns.Companion.getREPETITIONS(), activity.repetitions);
        values.put(ActivityColumns.Companion.getTIME(), activity.duration.totalSeconds());
        values.put(ActivityColumns.Companion.getDISTANCE(), activity.distance.value);
        values.put(ActivityColumns.Companion.getSPEED(), activity.speed.value);
        values.put(ActivityColumns.Companion.getENERGY_CONSUMPTION(), energyConsumptionValue);
        values.put(ActivityColumns.Companion.getNOTE(), activity.note);
        values.put(ActivityColumns.Companion.getPERSONAL_NOTE(), activity.personalNote);
        values.put(ActivityColumns.Companion.getRESTTIME(), activity.getRestAfterExercise());
        values.put(ActivityColumns.Companion.getSUPERSET_WITH_NEXT(), activity.supersetWithNext ? 1 : 0);
        values.put(ActivityColumns.Companion.getEXTERNAL_ID(), activity.externalId);

        // With a null externalOrigin the key is left out of the values entirely, so an update
        // keeps whatever origin the row already has instead of clearing it.
        if (activity.externalOrigin != null) {
            values.put(ActivityColumns.Companion.getEXTERNAL_ORIGIN(), activity.externalOrigin.getExternalOrigin());
        }

        // A null or empty guid gets a fresh random UUID, so every written row carries one;
        // activities built by fromJsonModel have a null guid and receive theirs here.
        String guid = TextUtils.isEmpty(activity.guid) ? UUID.randomUUID().toString() : activity.guid;
        values.put(ActivityColumns.Companion.getGUID(), guid);
        values.put(ActivityColumns.Companion.getFLAG_HIGHINTENSITYACTIVITY(), activity.highIntensity ? 1 : 0);
        values.put(ActivityColumns.Companion.getIS_DEMO_DATA(), activity.demoData ? 1 : 0);

        // Only the column for the current set type receives the amounts and the other is written
        // empty; a type other than REPS or SECONDS writes neither column and stores just its id.
        SetType setType = activity.setType;
        values.put(ActivityColumns.Companion.getSET_METHOD(), setType.getId());
        if (setType == SetType.REPS) {
            values.put(ActivityColumns.Companion.getREPS(), Log2.intListToBlob(amounts));
            values.put(ActivityColumns.Companion.getTIME_BASED_REPS(), serializeIntList(new ArrayList<Integer>()));
        } else if (setType == SetType.SECONDS) {
            values.put(ActivityColumns.Companion.getREPS(), Log2.intListToBlob(new ArrayList<Integer>()));
            values.put(ActivityColumns.Companion.getTIME_BASED_REPS(), serializeIntList(amounts));
        }

        // weights are stored as the raw int bits of each float
        float[] weightArray = new float[weightValues.size()];
        // Copies the boxed Float list into a primitive array before the bit conversion below.
        for (int i = 0; i < weightValues.size(); i++) {
            weightArray[i] = weightValues.get(i);
        }
        // Float.floatToIntBits keeps the exact IEEE 754 bit pattern of each weight, for example
        // 1.0f becomes 0x3F800000 (1065353216).
        int[] weightBits = new int[weightArray.length];
        for (int i = 0; i < weightArray.length; i++) {
            weightBits[i] = Float.floatToIntBits(weightArray[i]);
        }
        values.put(ActivityColumns.Companion.getWEIGHTS(), Log2.intArrayToBlob(weightBits));
        // Written with serializeIntList, the same way as TIME_BASED_REPS, and read back in
        // fromCursor through Log2.getIntArray.
        values.put(ActivityColumns.Companion.getREST_AFTER_SET_TIMES(), serializeIntList(restAfterSetTimes));

        return values;
    }

    /**
     * Maps each model in input order into a new list; an empty input gives an empty list, and a
     * null input throws on size().
     */
    @NonNull
    @Override
    public List<Activity2> fromJsonModels(List<ActivityJsonModel> jsonModels) {
        ArrayList<Activity2> structureModels = new ArrayList<>();
        for (int i = 0; i < jsonModels.size(); i++) {
            structureModels.add(fromJsonModel(jsonModels.get(i)));
        }
        return structureModels;
    }

    /**
     * Maps an activity received from the API as an {@link ActivityJsonModel} to an activity entity.
     */
    public Activity2 fromJsonModel(ActivityJsonModel jsonModel) {
        // The general duration in seconds; it may be replaced below by strength_duration when the
        // chosen set list has entries.
        Duration duration = new Duration(jsonModel.duration, TimeUnit.SECONDS);
        Timestamp timestampStart = jsonModel.timestamp == null ? null : Timestamp.factory.fromApiValue(jsonModel.timestamp);
        Timestamp timestampEdit = Timestamp.factory.fromApiValue(jsonModel.timestamp_edit);
        Speed speed = new Speed(jsonModel.speed, speedUnit);
        Distance distance = new Distance(jsonModel.distance, distanceUnit);

        final ArrayList<SetEntry> setEntries = new ArrayList<>();

        // The boolean becomes id 1 when time_based is true and 0 otherwise, resolved through the
        // same SetType.fromId lookup that fromCursor applies to the SET_METHOD column.
        final SetType setType = SetType.fromId(jsonModel.time_based ? 1 : 0);

        // Sets are built only when the list for the chosen type is non-null and non-empty;
        // otherwise setEntries stays empty and the general duration is kept.
        if (setType == SetType.REPS && jsonModel.reps != null && jsonModel.reps.size() > 0) {
            // a strength duration replaces the general duration when sets are present
            if (jsonModel.strength_duration > 0) {
                duration = new Duration(jsonModel.strength_duration, TimeUnit.SECONDS);
            }
            for (int i = 0; i < jsonModel.reps.size(); i++) {

                int amount = jsonModel.reps.get(i);

                float weightValue = 0.0f;
                // weights and rest_sets may be null or shorter than reps; missing positions fall
                // back to a weight of 0 and a rest of 30, the same defaults fromCursor uses.
                if (jsonModel.weights != null && i < jsonModel.weights.size()) {
                    weightValue = jsonModel.weights.get(i);
                }
                Weight weight = new Weight(weightValue, weightUnit);

                int restTime = 30;
                if (jsonModel.rest_sets != null && i < jsonModel.rest_sets.size()) {
                    restTime = jsonModel.rest_sets.get(i);
                }

                setEntries.add(new SetEntry(amount, weight, SetType.REPS, restTime));
            }
        } else if (setType == SetType.SECONDS && jsonModel.time_reps != null && jsonModel.time_reps.size() > 0) {
            if (jsonModel.strength_duration > 0) {
                duration = new Duration(jsonModel.strength_duration, TimeUnit.SECONDS);
            }
            for (int i = 0; i < jsonModel.time_reps.size(); i++) {

                int amount = jsonModel.time_reps.get(i);

                float weightValue = 0.0f;
                if (jsonModel.weights != null && i < jsonModel.weights.size()) {
                    weightValue = jsonModel.weights.get(i);
                }
                Weight weight = new Weight(weightValue, weightUnit);

                int restTime = 30;
                if (jsonModel.rest_sets != null && i < jsonModel.rest_sets.size()) {
                    restTime = jsonModel.rest_sets.get(i);
                }

                setEntries.add(new SetEntry(amount, weight, SetType.SECONDS, restTime));
            }
        }

        // Arguments follow the order fromCursor uses: the row id, plan type instance id, plan type
        // id and guid are passed as null, while plan_inst_id and plan_id fill the program-specific
        // plan instance and plan slots. done and deleted arrive as ints and become true only when
        // exactly 1, with deleted == 1 filling the final argument; high intensity is always false.
        return new Activity2(
                null,
                jsonModel.act_inst_id,
                jsonModel.act_id,
                jsonModel.user_id,
                jsonModel.rest_after_exercise,
                jsonModel.steps,
                duration,
                jsonModel.done == 1,
                jsonModel.kcal,
                speed,
                distance,
                null,
                jsonModel.plan_inst_id,
                null,
                jsonModel.plan_id,
                jsonModel.plan_day_index,
                jsonModel.order,
                timestampStart,
                timestampEdit,
                setEntries,
                setType,
                jsonModel.note,
                jsonModel.personal_note,
                jsonModel.external_activity_id,
                Activity2.ActivityOrigin.fromTechnicalName(jsonModel.external_origin),
                jsonModel.superset_with_next_act,
                null,
                false,
                jsonModel.deleted == 1
        );
    }
}
