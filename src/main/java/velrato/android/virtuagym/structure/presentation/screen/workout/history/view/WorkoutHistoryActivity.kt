package velrato.android.virtuagym.structure.presentation.screen.workout.history.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The workout history screen; the first commit names it only as a navigation target.
 */
class WorkoutHistoryActivity : AppCompatActivity() {
    companion object
}
