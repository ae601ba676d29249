package velrato.android.common.structure.presentation.screen.pro.features.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The Pro features screen; the first commit names it only as a navigation target.
 */
class ProFeaturesActivity : AppCompatActivity() {
    companion object
}
