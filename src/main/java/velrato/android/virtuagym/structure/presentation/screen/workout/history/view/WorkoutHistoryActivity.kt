/*
 * Loads history items once in onCreate with a coroutine that queries on the IO dispatcher and
 * fills items on the main thread; the inner adapter reads that same list. Removing an item updates
 * its plan_instance row right away and drops it from the list. Because QUERY keeps only rows with
 * deleted = 0, a removed item does not come back on the next load.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.history.view

import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fitness.widget.card.currentworkoutplan.model.CurrentWorkoutPlanMapper
import app.fitness.workout.history.view.WorkoutHistoryItemViewHolder
import app.fitness.workouthistory.model.WorkoutHistoryItem
import app.fitness.workouthistory.model.WorkoutHistoryItemRepository
import app.ui.view.provideDataComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The workout plans the user followed, newest first, with how far each got; removing one deletes
 * it from the history (the sync then deletes it on the server).
 */
class WorkoutHistoryActivity : AppCompatActivity(), WorkoutHistoryItemViewHolder.OnItemClickListener {

    val items = mutableListOf<WorkoutHistoryItem>()
    val adapter = WorkoutHistoryAdapter()
    private val repository = WorkoutHistoryItemRepository().apply { mapper = CurrentWorkoutPlanMapper() }
    /**
     * GlobalScope is not tied to the activity, so the job is kept and cancelled in onDestroy; this
     * stops a late result from touching a destroyed screen.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_history)
        val list = findViewById<RecyclerView>(R.id.workout_history_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            val loaded = withContext(Dispatchers.IO) { repository.queryWorkoutHistoryItems(QUERY) }
            // Clearing first makes the load replace the list instead of appending to it.
            items.clear()
            items.addAll(loaded)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        loadJob?.cancel()
        super.onDestroy()
    }

    override fun onRemoveItemClick(item: WorkoutHistoryItem) {
        val values = ContentValues()
        values.put("deleted", 1)
        // dirty = 1 marks the row as changed locally. The item's planId is the plan_instance _id
        // that QUERY selects as plan_id.
        values.put("dirty", 1)
        provideDataComponent().database().update("plan_instance", values, "_id = ?", arrayOf(item.planId.toString()))
        // remove matches by equals, so only the first equal item leaves the list.
        items.remove(item)
        adapter.notifyDataSetChanged()
    }

    inner class WorkoutHistoryAdapter : RecyclerView.Adapter<WorkoutHistoryItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WorkoutHistoryItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_workout_history_item, parent, false))

        override fun onBindViewHolder(holder: WorkoutHistoryItemViewHolder, position: Int) =
                holder.bind(items[position], this@WorkoutHistoryActivity)

        override fun getItemCount() = items.size
    }

    /**
     * The join matches a definition by either its local _id or its remote id, and sorting by
     * start_date descending puts the most recent plan first.
     */
    companion object {
        /** The plans still in the history, with their definitions' names, images and sessions. */
        const val QUERY = "SELECT plan_instance._id AS plan_id, plan_definition._id AS plan_definition_id, " +
                "plan_instance.user_id, plan_instance.start_date, " +
                "plan_instance.end_date, plan_definition.name, plan_definition.thumb, plan_definition.days_per_week " +
                "FROM plan_instance JOIN plan_definition ON plan_instance.local_plan_definition_id = plan_definition._id " +
                "OR plan_instance.remote_plan_definition_id = plan_definition.id " +
                "WHERE plan_instance.deleted = 0 ORDER BY plan_instance.start_date DESC"
    }
}
