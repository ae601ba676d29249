package velrato.android.virtuagym.structure.presentation.screen.activity.planner.view

import activity.planner.page.view.ActivityPlannerPageFragment
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow

/**
 * The activity planner: hosts the planner page for the definition and day (and plan) that the
 * diary hands on in the extras; the page's result goes back to the diary.
 */
class ActivityPlannerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ActivityPlannerPageFragment.newInstance(Flow.DIARY, intent.extras ?: Bundle()))
                .commit()
        }
    }

    companion object
}
