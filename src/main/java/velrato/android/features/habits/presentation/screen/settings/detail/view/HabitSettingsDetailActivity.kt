package velrato.android.features.habits.presentation.screen.settings.detail.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The settings screen of one habit; the first commit names it only as a navigation target.
 */
class HabitSettingsDetailActivity : AppCompatActivity() {
    companion object
}
