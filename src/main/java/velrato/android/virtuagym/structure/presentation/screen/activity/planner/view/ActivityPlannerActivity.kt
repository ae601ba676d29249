package velrato.android.virtuagym.structure.presentation.screen.activity.planner.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity planner; the first commit names it only as a navigation target.
 */
class ActivityPlannerActivity : AppCompatActivity() {
    companion object
}
