package velrato.android.activitycore.structure.domain.model.activity.timer

import common.AppBase

/**
 * The running measuring session in the preferences, so that it outlives its screen: its state
 * name, when the running part started (0 while paused), the time counted before, and its activity
 * (the one the screen was opened for, 0 for none) and exercise (the activity definition's id).
 */
class UserTimerStore {
    private val preferences get() = AppBase.prefs.sharedPreferences

    var sessionState: String?
        get() = preferences.getString("heart_rate.session_state", null)
        set(value) = preferences.edit().putString("heart_rate.session_state", value).apply()

    var startMillis: Long
        get() = preferences.getLong("heart_rate.start_millis", 0)
        set(value) = preferences.edit().putLong("heart_rate.start_millis", value).apply()

    var countedMillis: Long
        get() = preferences.getLong("heart_rate.counted_millis", 0)
        set(value) = preferences.edit().putLong("heart_rate.counted_millis", value).apply()

    var activityLocalId: Long
        get() = preferences.getLong("heart_rate.activity_local_id", 0)
        set(value) = preferences.edit().putLong("heart_rate.activity_local_id", value).apply()

    var exerciseId: Long
        get() = preferences.getLong("heart_rate.exercise_id", 0)
        set(value) = preferences.edit().putLong("heart_rate.exercise_id", value).apply()

    fun clear() {
        preferences.edit().remove("heart_rate.session_state").remove("heart_rate.start_millis")
                .remove("heart_rate.counted_millis").remove("heart_rate.activity_local_id")
                .remove("heart_rate.exercise_id").apply()
    }
}
