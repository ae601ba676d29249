package velrato.android.features.achievements.presentation.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The achievement screen; the first commit names it only as a navigation target.
 */
class AchievementActivity : AppCompatActivity() {
    companion object
}
