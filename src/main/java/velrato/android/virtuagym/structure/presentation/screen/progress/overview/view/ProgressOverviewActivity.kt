package velrato.android.virtuagym.structure.presentation.screen.progress.overview.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The progress overview; the first commit names it only as a navigation target.
 */
class ProgressOverviewActivity : AppCompatActivity() {
    companion object
}
