/*
 * Lists seven fixed goal options, each with an id, a technical value and a name resource. Each
 * option becomes a Goal record by resolving its name through Android Resources.
 */
package app.velrato.goal.filter

import android.content.res.Resources
import app.res.StringIds

enum class GoalOption(val id: Long, val technicalValue: String, val nameResId: Int) {
    LOSE_WEIGHT(1, "shape", StringIds.plan_goal_1_lose_weight),
    BUILD_MUSCLE(2, "power", StringIds.plan_goal_2_build_muscle),
    WELL_BEING(3, "vitality", StringIds.plan_goal_3_well_being),
    PERFORMANCE(4, "performance", StringIds.plan_goal_4_performance),
    REHAB(5, "rehab", StringIds.plan_goal_5_rehab),
    GET_FIT(6, "fit", StringIds.plan_goal_6_get_fit),
    SHAPE_TONE(7, "tone", StringIds.plan_goal_7_shape_and_tone);


    fun toGoal(resources: Resources): Goal {
        // The enabled flag is left at its default of true.
        return Goal(id, technicalValue, resources.getString(nameResId))
    }

    companion object {
        /**
         * An id with no matching option, such as 8, returns null instead of a Goal.
         */
        fun fromId(id: Long, resources: Resources): Goal? = values().firstOrNull { it.id == id }?.toGoal(resources)
    }
}
