package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model

import android.content.ContentValues
import app.activity.mapper.Activity2
import app.activitydefinition.model.ActivityDefinition
import app.activitydefinition.repository.ActivityDefinitionRepository
import app.android.common.structure.injection.component.DataComponent
import app.exercise.loader.CalorieCalculator
import app.unit.Timestamp
import core.base.data.model.activity.Activity
import rx.Single
import rx.functions.Func1
import velrato.android.activitycore.structure.domain.model.activity.timer.UserTimerStore
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateCalculator
import velrato.android.common.structure.domain.db.activity.ActivityRepository

/**
 * The data of the measure screen: the session's state, its activity and how a finished session is
 * stored (the activity as done, with its time and calories, and the measured heart rates).
 */
class HeartRateMeasureModel {
    lateinit var activityInteractor: ActivityRepository
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository
    lateinit var activityRepository: ActivityRepository
    lateinit var heartRateCalculator: HeartRateCalculator
    lateinit var calorieCalculator: CalorieCalculator
    var activity: Activity2? = null
    var definition: ActivityDefinition? = null

    /** The stored session's state; null when none is stored. */
    fun getSessionState(): SessionState? = UserTimerStore().sessionState?.let { SessionState.valueOf(it) }

    fun loadExerciseByRemoteId(remoteId: Long): Single<ActivityDefinition> = activityDefinitionRepository.findById(remoteId)

    /** Keeps the loaded activity as the session's. */
    inner class ActivityLoadedAction : Func1<Activity2, Activity2> {
        override fun call(activity: Activity2): Activity2 {
            this@HeartRateMeasureModel.activity = activity
            return activity
        }
    }

    /**
     * Stores the finished session: the activity the screen was opened for (else a new one of the
     * chosen exercise) done, with its time and calories, of the heart-rate type (from the pulse
     * sensor when it measured); the heart-rate rows wait dirty for the next upload.
     */
    fun save(seconds: Long, calories: Int, heartRatesJson: String?): Long {
        val database = DataComponent.getCurrent().database()
        val values = ContentValues()
        values.put("done", 1)
        values.put("finished", 1)
        values.put("type", "heart_rate")
        values.put("duration", seconds)
        values.put("time", seconds)
        values.put("energy_consumption", calories)
        // Changed here: the activity download keeps the row as it is.
        values.put("synced", 0)
        if (heartRatesJson != null) {
            values.put("external_origin", Activity.ActivityOrigin.NEO_HEALTH_PULSE.externalOrigin)
        }
        var localId = activity?.localId ?: 0L
        if (localId > 0) {
            // Sessions join on local_id, which a row added from the exercise browser lacks.
            values.put("local_id", localId)
            database.update("activity", values, "_id = ?", arrayOf(localId.toString()))
        } else {
            values.put("activity_definition_id", definition?.id)
            values.put("activity_id", definition?.id)
            values.put("user_id", activityRepository.userDetails.getUserId())
            values.put("timestamp", Timestamp.now().toDbValue())
            values.put("deleted", 0)
            localId = database.insert("activity", null, values)
            database.execSQL("UPDATE activity SET local_id = _id WHERE _id = ?", arrayOf(localId))
        }
        if (heartRatesJson != null) {
            val session = ContentValues()
            session.put("activity_local_id", localId)
            session.put("heart_rate_values", heartRatesJson)
            session.put("dirty", 1)
            database.insert("activity_heart_rate_session", null, session)
        }
        return localId
    }
}
