package velrato.android.common.structure.domain.api.habit.jsonmodel;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0007\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0010\u001a\u00020\u00022\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\u001a\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0018\u001a\u00020\u000fH\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019", d2 = {"Ldigifit/android/common/structure/domain/api/habit/jsonmodel/HabitJsonModelJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/common/structure/domain/api/habit/jsonmodel/HabitJsonModel;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "booleanAdapter", "", "floatAdapter", "", "longAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "common_release"}, k = 1, mv = {1, 1, 16})
public final class HabitJsonModelJsonAdapter extends JsonAdapter<HabitJsonModel> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<Float> floatAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public HabitJsonModelJsonAdapter(Moshi moshi) {
        super();
        JsonReader.Options readerOptions = JsonReader.Options.of("guid", "habit_type", "preferred_days", "user_id", "daily_goal", "enabled", "reminder_enabled", "timestamp_start", "timestamp_edit");
        this.options = readerOptions;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, kotlin.collections.SetsKt.emptySet(), "guid");
        this.stringAdapter = stringJsonAdapter;
        JsonAdapter<Long> longJsonAdapter = moshi.adapter(long.class, kotlin.collections.SetsKt.emptySet(), "user_id");
        this.longAdapter = longJsonAdapter;
        JsonAdapter<Float> floatJsonAdapter = moshi.adapter(float.class, kotlin.collections.SetsKt.emptySet(), "daily_goal");
        this.floatAdapter = floatJsonAdapter;
        JsonAdapter<Boolean> booleanJsonAdapter = moshi.adapter(boolean.class, kotlin.collections.SetsKt.emptySet(), "enabled");
        this.booleanAdapter = booleanJsonAdapter;
    }

    @java.lang.Override()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(HabitJsonModel)";
    }

    @java.lang.Override()
    public HabitJsonModel fromJson(JsonReader reader) throws java.io.IOException {
        String guid = null;
        String habit_type = null;
        String preferred_days = null;
        Long user_id = null;
        Float daily_goal = null;
        Boolean enabled = null;
        Boolean reminder_enabled = null;
        Long timestamp_start = null;
        Long timestamp_edit = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1: {
                    // Unknown property: skip both its name and its value
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    guid = this.stringAdapter.fromJson(reader);
                    if (guid == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("guid", "guid", reader);
                        throw exception;
                    }
                    break;
                }
                case 1: {
                    habit_type = this.stringAdapter.fromJson(reader);
                    if (habit_type == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("habit_type", "habit_type", reader);
                        throw exception;
                    }
                    break;
                }
                case 2: {
                    preferred_days = this.stringAdapter.fromJson(reader);
                    if (preferred_days == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("preferred_days", "preferred_days", reader);
                        throw exception;
                    }
                    break;
                }
                case 3: {
                    Long userIdValue = this.longAdapter.fromJson(reader);
                    if (userIdValue == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("user_id", "user_id", reader);
                        throw exception;
                    }
                    user_id = userIdValue;
                    break;
                }
                case 4: {
                    Float dailyGoalValue = this.floatAdapter.fromJson(reader);
                    if (dailyGoalValue == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("daily_goal", "daily_goal", reader);
                        throw exception;
                    }
                    daily_goal = dailyGoalValue;
                    break;
                }
                case 5: {
                    Boolean enabledValue = this.booleanAdapter.fromJson(reader);
                    if (enabledValue == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("enabled", "enabled", reader);
                        throw exception;
                    }
                    enabled = enabledValue;
                    break;
                }
                case 6: {
                    Boolean reminderEnabledValue = this.booleanAdapter.fromJson(reader);
                    if (reminderEnabledValue == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("reminder_enabled", "reminder_enabled", reader);
                        throw exception;
                    }
                    reminder_enabled = reminderEnabledValue;
                    break;
                }
                case 7: {
                    Long timestampStartValue = this.longAdapter.fromJson(reader);
                    if (timestampStartValue == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("timestamp_start", "timestamp_start", reader);
                        throw exception;
                    }
                    timestamp_start = timestampStartValue;
                    break;
                }
                case 8: {
                    Long timestampEditValue = this.longAdapter.fromJson(reader);
                    if (timestampEditValue == null) {
                        JsonDataException exception = com.squareup.moshi.internal.Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader);
                        throw exception;
                    }
                    timestamp_edit = timestampEditValue;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        reader.endObject();
        if (guid == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("guid", "guid", reader);
            throw exception;
        }
        if (habit_type == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("habit_type", "habit_type", reader);
            throw exception;
        }
        if (preferred_days == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("preferred_days", "preferred_days", reader);
            throw exception;
        }
        if (user_id == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("user_id", "user_id", reader);
            throw exception;
        }
        long user_id2 = user_id;
        if (daily_goal == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("daily_goal", "daily_goal", reader);
            throw exception;
        }
        float daily_goal2 = daily_goal;
        if (enabled == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("enabled", "enabled", reader);
            throw exception;
        }
        boolean enabled2 = enabled;
        if (reminder_enabled == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("reminder_enabled", "reminder_enabled", reader);
            throw exception;
        }
        boolean reminder_enabled2 = reminder_enabled;
        if (timestamp_start == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("timestamp_start", "timestamp_start", reader);
            throw exception;
        }
        long timestamp_start2 = timestamp_start;
        if (timestamp_edit == null) {
            JsonDataException exception = com.squareup.moshi.internal.Util.missingProperty("timestamp_edit", "timestamp_edit", reader);
            throw exception;
        }
        long timestamp_edit2 = timestamp_edit;
        HabitJsonModel habitJsonModel = new HabitJsonModel(guid, habit_type, preferred_days, user_id2, daily_goal2, enabled2, reminder_enabled2, timestamp_start2, timestamp_edit2);
        return habitJsonModel;
    }

    @java.lang.Override()
    public void toJson(JsonWriter writer, HabitJsonModel value) throws java.io.IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("guid");
        this.stringAdapter.toJson(writer, value.getGuid());
        writer.name("habit_type");
        this.stringAdapter.toJson(writer, value.getHabit_type());
        writer.name("preferred_days");
        this.stringAdapter.toJson(writer, value.getPreferred_days());
        writer.name("user_id");
        this.longAdapter.toJson(writer, java.lang.Long.valueOf(value.getUser_id()));
        writer.name("daily_goal");
        this.floatAdapter.toJson(writer, java.lang.Float.valueOf(value.getDaily_goal()));
        writer.name("enabled");
        this.booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(value.getEnabled()));
        writer.name("reminder_enabled");
        this.booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(value.getReminder_enabled()));
        writer.name("timestamp_start");
        this.longAdapter.toJson(writer, java.lang.Long.valueOf(value.getTimestamp_start()));
        writer.name("timestamp_edit");
        this.longAdapter.toJson(writer, java.lang.Long.valueOf(value.getTimestamp_edit()));
        writer.endObject();
    }
}
