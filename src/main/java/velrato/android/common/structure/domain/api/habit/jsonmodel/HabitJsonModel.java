/*
 * Immutable value that carries one habit from the habit API into the app. Moshi builds it through
 * the constructor and matches JSON keys by field name, so the snake_case names must stay as the
 * keys are spelled. The app reads it only through the getters. Every field is final and set once
 * in the constructor.
 */
package velrato.android.common.structure.domain.api.habit.jsonmodel;

import com.squareup.moshi.JsonClass;

/**
 * A habit as the habit API sends it; read and written by {@link HabitJsonModelJsonAdapter}.
 * preferred_days holds the planned week days, comma separated (1 = Sunday ... 7 = Saturday).
 */
@JsonClass(generateAdapter = true)
public final class HabitJsonModel {
    private final String guid;
    private final String habit_type;
    /**
     * Kept as raw text and neither split nor checked here; for example "2,4,6" stands for Monday,
     * Wednesday and Friday under the numbering above.
     */
    private final String preferred_days;
    private final long user_id;
    private final float daily_goal;
    /**
     * These two flags are booleans here, while the habit request bodies carry the same flags as
     * Int, so they are converted rather than copied between the two.
     */
    private final boolean enabled;
    private final boolean reminder_enabled;
    /**
     * Both timestamps are plain longs and their unit is not set here; the request bodies send
     * timestamp_start and timestamp_edit under the same names.
     */
    private final long timestamp_start;
    private final long timestamp_edit;

    public HabitJsonModel(String guid, String habit_type, String preferred_days, long user_id, float daily_goal,
                          boolean enabled, boolean reminder_enabled, long timestamp_start, long timestamp_edit) {
        this.guid = guid;
        this.habit_type = habit_type;
        this.preferred_days = preferred_days;
        this.user_id = user_id;
        this.daily_goal = daily_goal;
        this.enabled = enabled;
        this.reminder_enabled = reminder_enabled;
        this.timestamp_start = timestamp_start;
        this.timestamp_edit = timestamp_edit;
    }

    public String getGuid() {
        return guid;
    }

    public String getHabit_type() {
        return habit_type;
    }

    public String getPreferred_days() {
        return preferred_days;
    }

    public long getUser_id() {
        return user_id;
    }

    public float getDaily_goal() {
        return daily_goal;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getReminder_enabled() {
        return reminder_enabled;
    }

    public long getTimestamp_start() {
        return timestamp_start;
    }

    public long getTimestamp_edit() {
        return timestamp_edit;
    }
}
