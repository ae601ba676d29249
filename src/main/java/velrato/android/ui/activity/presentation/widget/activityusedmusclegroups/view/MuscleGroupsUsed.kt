package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The muscle groups that a workout trains: one line a group (from the "key,name" list of muscle
 * groups), lit in proportion to how much the workout uses it.
 */
class MuscleGroupsUsed(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    class MuscleGroup(@JvmField val id: Int, @JvmField val key: String, @JvmField val name: String)

    inner class MuscleGroupWeight(@JvmField val muscleGroup: MuscleGroup, @JvmField var weight: Int)

    /** The groups by their key; no group here stands for the whole body. */
    @JvmField
    val availableMuscleGroups: Map<String, List<MuscleGroup>>

    @JvmField
    val generalGroupId = -1

    @JvmField
    val secondGeneralGroupId = -2

    init {
        orientation = VERTICAL
        availableMuscleGroups = resources.getStringArray(R.array.muscle_group_names).withIndex().associate { (index, entry) ->
            val (key, name) = entry.split(",", limit = 2)
            key to listOf(MuscleGroup(index, key, name))
        }
    }

    fun isCountable(muscleGroup: MuscleGroup) = muscleGroup.id != generalGroupId && muscleGroup.id != secondGeneralGroupId

    /** Shows the group at the given strength, from 0.2 (barely) to 1 (the most used). */
    fun highlight(muscleGroup: MuscleGroup, strength: Float) {
        val line = TextView(context)
        line.text = muscleGroup.name
        line.alpha = strength
        line.tag = muscleGroup.key
        addView(line)
    }
}
