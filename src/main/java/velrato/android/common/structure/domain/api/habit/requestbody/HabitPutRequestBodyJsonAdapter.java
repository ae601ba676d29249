/*
 * Converts HabitPutRequestBody to and from a JSON object with the keys enabled, reminder_enabled
 * and timestamp_edit, using Moshi. The constructor builds the key options once and looks up one
 * int adapter and one long adapter from the given Moshi instance. fromJson matches each incoming
 * key against those options, and toJson writes the three fields back in a fixed order. Both
 * directions need all three values, and a JSON null for any of them is rejected.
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

public final class HabitPutRequestBodyJsonAdapter extends JsonAdapter<HabitPutRequestBody> {
    /**
     * Option indices follow the order given to Options.of: 0 is enabled, 1 is reminder_enabled and
     * 2 is timestamp_edit. The nested branches in fromJson depend on that order.
     */
    public final JsonReader.Options options;
    /**
     * Shared by enabled and reminder_enabled, since both are plain ints.
     */
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Long> longAdapter;

    public HabitPutRequestBodyJsonAdapter(Moshi moshi) {
        JsonReader.Options readerOptions = JsonReader.Options.of("enabled", "reminder_enabled", "timestamp_edit");
        this.options = readerOptions;
        // The empty set means no qualifier annotations are used. Primitive type tokens are used
        // because the body holds unboxed values.
        JsonAdapter integerJsonAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "enabled");
        this.intAdapter = integerJsonAdapter;
        JsonAdapter longJsonAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "timestamp_edit");
        this.longAdapter = longJsonAdapter;
    }

    @Override
    public String toString() {
        // Capacity 49 is only an initial size hint. The resulting text is
        // "GeneratedJsonAdapter(HabitPutRequestBody)".
        StringBuilder sb = new StringBuilder(49);
        sb.append("GeneratedJsonAdapter(");
        sb.append("HabitPutRequestBody");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public HabitPutRequestBody fromJson(JsonReader jsonReader) throws IOException {
        Integer enabled = null;
        jsonReader.beginObject();
        // Gets the unboxed timestamp only after the post-loop check. The zero is never returned,
        // because a missing timestamp throws first.
        long timestampEditValue = 0;
        Integer reminderEnabled = null;
        Long timestampEdit = null;
        // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
        // one.
        while (jsonReader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            // A JSON null fails here at once, with the key named in the message,
                            // instead of being reported as missing after the loop.
                            Long readTimestampEdit = this.longAdapter.fromJson(jsonReader);
                            if (readTimestampEdit != null) {
                                timestampEdit = readTimestampEdit;
                            } else {
                                JsonDataException exception = Util.unexpectedNull("timestamp_edit", "timestamp_edit", jsonReader);
                                throw exception;
                            }
                        }
                    } else {
                        Integer readReminderEnabled = this.intAdapter.fromJson(jsonReader);
                        if (readReminderEnabled != null) {
                            reminderEnabled = readReminderEnabled;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("reminder_enabled", "reminder_enabled", jsonReader);
                            throw exception;
                        }
                    }
                } else {
                    Integer readEnabled = this.intAdapter.fromJson(jsonReader);
                    if (readEnabled != null) {
                        enabled = readEnabled;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("enabled", "enabled", jsonReader);
                        throw exception;
                    }
                }
            } else {
                // Unknown keys and their whole values, including nested objects, are consumed and
                // ignored, so extra fields do not fail the parse.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing keys are checked in the order enabled, reminder_enabled, timestamp_edit, so only
        // the first absent one is reported. Example:
        // {"enabled":1,"reminder_enabled":0,"timestamp_edit":1234} passes every check and yields
        // HabitPutRequestBody(1, 0, 1234).
        if (enabled == null) {
            JsonDataException exception = Util.missingProperty("enabled", "enabled", jsonReader);
            throw exception;
        }
        int enabledValue = enabled.intValue();
        if (reminderEnabled == null) {
            JsonDataException exception = Util.missingProperty("reminder_enabled", "reminder_enabled", jsonReader);
            throw exception;
        }
        int reminderEnabledValue = reminderEnabled.intValue();
        if (timestampEdit != null) {
            timestampEditValue = timestampEdit.longValue();
        } else {
            JsonDataException exception = Util.missingProperty("timestamp_edit", "timestamp_edit", jsonReader);
            throw exception;
        }
        return new HabitPutRequestBody(enabledValue, reminderEnabledValue, timestampEditValue);
    }

    @Override
    public void toJson(JsonWriter writer, HabitPutRequestBody habitPutRequestBody) throws IOException {
        // A null body is not written as JSON null. Callers that need that must wrap the adapter
        // with nullSafe, as the thrown message says.
        if (habitPutRequestBody != null) {
            writer.beginObject();
            // Keys are always written in this order, whatever order they were read in.
            writer.name("enabled");
            this.intAdapter.toJson(writer, Integer.valueOf(habitPutRequestBody.getEnabled()));
            writer.name("reminder_enabled");
            this.intAdapter.toJson(writer, Integer.valueOf(habitPutRequestBody.getReminder_enabled()));
            writer.name("timestamp_edit");
            this.longAdapter.toJson(writer, Long.valueOf(habitPutRequestBody.getTimestamp_edit()));
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
