/*
 * Converts HabitRequestBody to and from a JSON object with six required keys: habit_type and
 * preferred_days as strings, daily_goal as a float, enabled and reminder_enabled as ints, and
 * timestamp_start as a long. The constructor fetches one adapter per value type from the Moshi
 * instance, so the string and int adapters each serve two keys. fromJson gathers values into
 * nullable locals while scanning keys in any order, then checks that every key was present before
 * building the object. toJson writes all six keys back in their declared order.
 */
package velrato.android.common.structure.domain.api.habit.requestbody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;

public final class HabitRequestBodyJsonAdapter extends JsonAdapter<HabitRequestBody> {
    /**
     * Indices 0 to 5 follow the key order passed to Options.of below. They must stay aligned with
     * the switch cases in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * Used for both habit_type and preferred_days.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Float> floatAdapter;
    /**
     * Used for both enabled and reminder_enabled.
     */
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Long> longAdapter;

    public HabitRequestBodyJsonAdapter(Moshi moshi) {
        JsonReader.Options readerOptions = JsonReader.Options.of("habit_type", "preferred_days", "daily_goal", "enabled", "reminder_enabled", "timestamp_start");
        this.options = readerOptions;
        // The empty set means no qualifier annotations. The null checks in fromJson turn any null
        // this adapter yields into an error.
        JsonAdapter stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "habit_type");
        this.stringAdapter = stringJsonAdapter;
        // Primitive type tokens match the unboxed float, int and long values the body holds.
        JsonAdapter floatJsonAdapter = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "daily_goal");
        this.floatAdapter = floatJsonAdapter;
        JsonAdapter integerJsonAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "enabled");
        this.intAdapter = integerJsonAdapter;
        JsonAdapter longJsonAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "timestamp_start");
        this.longAdapter = longJsonAdapter;
    }

    @Override
    public String toString() {
        // Initial capacity 44 is only a size hint. The result is
        // "GeneratedJsonAdapter(HabitRequestBody)".
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("HabitRequestBody");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public HabitRequestBody fromJson(JsonReader jsonReader) throws IOException {
        String habitType = null;
        jsonReader.beginObject();
        Float dailyGoal = null;
        Integer enabled = null;
        Integer reminderEnabled = null;
        Long timestampStart = null;
        // Starts as null like the other locals, since habitType is still null at this point.
        String preferredDays = habitType;
        while (jsonReader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key that is not listed. A
            // repeated key overwrites the earlier value.
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    // Unknown keys and their whole values are skipped, so extra fields in the JSON
                    // do not fail the parse.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // A JSON null value throws unexpectedNull at once, naming the key, rather than
                    // leaving the field to be reported as missing later.
                    habitType = this.stringAdapter.fromJson(jsonReader);
                    if (habitType != null) {
                        break;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("habit_type", "habit_type", jsonReader);
                        throw exception;
                    }
                case 1:
                    preferredDays = this.stringAdapter.fromJson(jsonReader);
                    if (preferredDays != null) {
                        break;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("preferred_days", "preferred_days", jsonReader);
                        throw exception;
                    }
                case 2:
                    Float readDailyGoal = this.floatAdapter.fromJson(jsonReader);
                    if (readDailyGoal != null) {
                        // The value is unboxed and boxed again into dailyGoal. The local stays
                        // nullable so the post-loop check can still tell when the key is absent.
                        dailyGoal = readDailyGoal.floatValue();
                        break;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("daily_goal", "daily_goal", jsonReader);
                        throw exception;
                    }
                case 3:
                    Integer readEnabled = this.intAdapter.fromJson(jsonReader);
                    if (readEnabled != null) {
                        enabled = readEnabled;
                        break;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("enabled", "enabled", jsonReader);
                        throw exception;
                    }
                case 4:
                    Integer readReminderEnabled = this.intAdapter.fromJson(jsonReader);
                    if (readReminderEnabled != null) {
                        reminderEnabled = readReminderEnabled;
                        break;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("reminder_enabled", "reminder_enabled", jsonReader);
                        throw exception;
                    }
                case 5:
                    Long readTimestampStart = this.longAdapter.fromJson(jsonReader);
                    if (readTimestampStart != null) {
                        // Same pattern as daily_goal: a null local after the loop means the key
                        // never appeared.
                        timestampStart = readTimestampStart.longValue();
                        break;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("timestamp_start", "timestamp_start", jsonReader);
                        throw exception;
                    }
            }
        }
        jsonReader.endObject();
        // Missing keys are reported one at a time, in the order habit_type, preferred_days,
        // daily_goal, enabled, reminder_enabled, timestamp_start. For example, an object holding
        // only habit_type fails on preferred_days.
        if (habitType == null) {
            JsonDataException exception = Util.missingProperty("habit_type", "habit_type", jsonReader);
            throw exception;
        } else if (preferredDays == null) {
            JsonDataException exception = Util.missingProperty("preferred_days", "preferred_days", jsonReader);
            throw exception;
        } else {
            if (dailyGoal != null) {
                float dailyGoalValue = dailyGoal.floatValue();
                if (enabled != null) {
                    int enabledValue = enabled.intValue();
                    if (reminderEnabled != null) {
                        int reminderEnabledValue = reminderEnabled.intValue();
                        if (timestampStart != null) {
                            // Example:
                            // {"habit_type":"a","preferred_days":"b","daily_goal":2.5,"enabled":1,"reminder_enabled":0,"timestamp_start":99}
                            // gets here and yields HabitRequestBody("a", "b", 2.5f, 1, 0, 99).
                            return new HabitRequestBody(habitType, preferredDays, dailyGoalValue, enabledValue, reminderEnabledValue, timestampStart.longValue());
                        }
                        JsonDataException exception = Util.missingProperty("timestamp_start", "timestamp_start", jsonReader);
                        throw exception;
                    }
                    JsonDataException exception = Util.missingProperty("reminder_enabled", "reminder_enabled", jsonReader);
                    throw exception;
                }
                JsonDataException exception = Util.missingProperty("enabled", "enabled", jsonReader);
                throw exception;
            }
            JsonDataException exception = Util.missingProperty("daily_goal", "daily_goal", jsonReader);
            throw exception;
        }
    }

    @Override
    public void toJson(JsonWriter writer, HabitRequestBody habitRequestBody) throws IOException {
        // A null body throws instead of being written as JSON null. Wrap the adapter with nullSafe
        // to allow that.
        if (habitRequestBody != null) {
            writer.beginObject();
            // Keys are always written in this fixed order, whatever order they were read in.
            writer.name("habit_type");
            this.stringAdapter.toJson(writer, habitRequestBody.getHabit_type());
            writer.name("preferred_days");
            this.stringAdapter.toJson(writer, habitRequestBody.getPreferred_days());
            writer.name("daily_goal");
            // The primitive getters' values are boxed so the typed float, int and long adapters
            // can write them.
            this.floatAdapter.toJson(writer, Float.valueOf(habitRequestBody.getDaily_goal()));
            writer.name("enabled");
            this.intAdapter.toJson(writer, Integer.valueOf(habitRequestBody.getEnabled()));
            writer.name("reminder_enabled");
            this.intAdapter.toJson(writer, Integer.valueOf(habitRequestBody.getReminder_enabled()));
            writer.name("timestamp_start");
            this.longAdapter.toJson(writer, Long.valueOf(habitRequestBody.getTimestamp_start()));
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
