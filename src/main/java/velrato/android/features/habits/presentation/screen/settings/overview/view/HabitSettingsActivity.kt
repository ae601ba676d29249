package velrato.android.features.habits.presentation.screen.settings.overview.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The habit settings screen; the first commit names it only as a navigation target.
 */
class HabitSettingsActivity : AppCompatActivity() {
    companion object
}
